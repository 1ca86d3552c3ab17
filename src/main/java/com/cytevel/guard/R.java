package com.cytevel.guard;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int icon=0x7f070117;
    public static int splash=0x7f07017f;
    public static int splash_for_android11=0x7f070180;
  }

  public static final class string {
    private string() {}

    public static int app_name=0x7f11001e;
    public static int dcloud_permission_read_phone_state_message=0x7f110125;
    public static int dcloud_permission_write_external_storage_message=0x7f110126;
  }

  public static final class style {
    private style() {}

    public static int DCloudActivityTheme=0x7f120126;
    public static int DCloudActivityWithSPlashTheme=0x7f120127;
    public static int DCloudSplashTheme=0x7f120128;
    public static int DCloudTranslucentTheme=0x7f12012b;
  }
}
