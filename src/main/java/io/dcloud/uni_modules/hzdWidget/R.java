package io.dcloud.uni_modules.hzdWidget;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int appWidgetInnerRadius=0x7f03003b;
    public static int appWidgetPadding=0x7f03003c;
    public static int appWidgetRadius=0x7f03003d;
  }

  public static final class drawable {
    private drawable() {}

    public static int app=0x7f07007a;
    public static int app_preview=0x7f07007b;
    public static int battery_0=0x7f07007e;
    public static int battery_10=0x7f07007f;
    public static int battery_100=0x7f070080;
    public static int battery_20=0x7f070081;
    public static int battery_30=0x7f070082;
    public static int battery_40=0x7f070083;
    public static int battery_50=0x7f070084;
    public static int battery_60=0x7f070085;
    public static int battery_70=0x7f070086;
    public static int battery_80=0x7f070087;
    public static int battery_90=0x7f070088;
    public static int battery_preview=0x7f070089;
    public static int expression=0x7f0700f9;
    public static int expression_preview=0x7f0700fa;
    public static int frosted_background=0x7f0700fb;
    public static int icon_short=0x7f07011a;
  }

  public static final class id {
    private id() {}

    public static int appwidget_text=0x7f080054;
    public static int appwidget_text_sub=0x7f080055;
    public static int battery_image=0x7f080061;
    public static int battery_value=0x7f080062;
    public static int widget_image=0x7f0802a4;
    public static int widget_root=0x7f0802a5;
  }

  public static final class layout {
    private layout() {}

    public static int app_widget_layout=0x7f0b001e;
    public static int battery_widget_layout=0x7f0b001f;
    public static int do_app_widget=0x7f0b0059;
    public static int expression_widget_layout=0x7f0b005a;
  }

  public static final class string {
    private string() {}

    public static int app_widget_description=0x7f11001f;
    public static int battery_widget_description=0x7f110021;
    public static int dcloud_ad_error_message_5001=0x7f11004b;
    public static int dcloud_ad_error_message_5002=0x7f11004c;
    public static int dcloud_ad_error_message_5003=0x7f11004d;
    public static int dcloud_ad_error_message_5004=0x7f11004e;
    public static int dcloud_ad_error_message_5005=0x7f11004f;
    public static int dcloud_ad_error_message_5006=0x7f110050;
    public static int dcloud_ad_error_message_5007=0x7f110051;
    public static int dcloud_ad_error_message_5009=0x7f110052;
    public static int dcloud_ad_notification_delete_download=0x7f110053;
    public static int dcloud_ad_notification_pause_download=0x7f110054;
    public static int dcloud_ad_tag_ads=0x7f110056;
    public static int expression_widget_description=0x7f110184;
  }

  public static final class style {
    private style() {}

    public static int Theme_WidgetTest_AppWidgetContainer=0x7f120288;
    public static int Theme_WidgetTest_AppWidgetContainerParent=0x7f120289;
    public static int Widget_AppWidget_Container=0x7f120349;
    public static int Widget_AppWidget_InnerImage=0x7f12034a;
    public static int Widget_AppWidget_InnerView=0x7f12034b;
    public static int Widget_WidgetTest_AppWidget_Container=0x7f12047b;
    public static int Widget_WidgetTest_AppWidget_InnerView=0x7f12047c;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] AppWidgetAttrs = {
      0x7f03003b, 0x7f03003c, 0x7f03003d
    };
    public static int AppWidgetAttrs_appWidgetInnerRadius = 0;
    public static int AppWidgetAttrs_appWidgetPadding = 1;
    public static int AppWidgetAttrs_appWidgetRadius = 2;
  }

  public static final class xml {
    private xml() {}

    public static int app_widget_info=0x7f140001;
    public static int battery_widget_info=0x7f140002;
    public static int do_app_widget_info=0x7f140005;
    public static int expression_widget_info=0x7f140006;
  }
}
