package com.brivivan.plugin.wifi;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int actualImageResource = 0x7f03002a;
    public static int actualImageScaleType = 0x7f03002b;
    public static int actualImageUri = 0x7f03002c;
    public static int backgroundImage = 0x7f030050;
    public static int fadeDuration = 0x7f0301c8;
    public static int failureImage = 0x7f0301c9;
    public static int failureImageScaleType = 0x7f0301ca;
    public static int overlayImage = 0x7f030351;
    public static int placeholderImage = 0x7f03036b;
    public static int placeholderImageScaleType = 0x7f03036c;
    public static int pressedStateOverlayImage = 0x7f03037a;
    public static int progressBarAutoRotateInterval = 0x7f03037c;
    public static int progressBarImage = 0x7f03037d;
    public static int progressBarImageScaleType = 0x7f03037e;
    public static int retryImage = 0x7f03038f;
    public static int retryImageScaleType = 0x7f030390;
    public static int roundAsCircle = 0x7f030394;
    public static int roundBottomEnd = 0x7f030395;
    public static int roundBottomLeft = 0x7f030396;
    public static int roundBottomRight = 0x7f030397;
    public static int roundBottomStart = 0x7f030398;
    public static int roundTopEnd = 0x7f03039a;
    public static int roundTopLeft = 0x7f03039b;
    public static int roundTopRight = 0x7f03039c;
    public static int roundTopStart = 0x7f03039d;
    public static int roundWithOverlayColor = 0x7f03039e;
    public static int roundedCornerRadius = 0x7f03039f;
    public static int roundingBorderColor = 0x7f0303a0;
    public static int roundingBorderPadding = 0x7f0303a1;
    public static int roundingBorderWidth = 0x7f0303a2;
    public static int viewAspectRatio = 0x7f0304bc;
  }

  public static final class id {
    private id() {}

    public static int center=0x7f08007d;
    public static int centerCrop=0x7f08007e;
    public static int centerInside=0x7f08007f;
    public static int fitBottomStart=0x7f080100;
    public static int fitCenter=0x7f080101;
    public static int fitEnd=0x7f080102;
    public static int fitStart=0x7f080103;
    public static int fitXY=0x7f080105;
    public static int focusCrop=0x7f08010b;
    public static int none=0x7f0801b5;
  }

  public static final class string {
    private string() {}

    public static int app_name=0x7f11001e;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] GenericDraweeHierarchy = {
      0x7f03002b, 0x7f030050, 0x7f0301c8, 0x7f0301c9,
      0x7f0301ca, 0x7f030351, 0x7f03036b, 0x7f03036c,
      0x7f03037a, 0x7f03037c, 0x7f03037d, 0x7f03037e,
      0x7f03038f, 0x7f030390, 0x7f030394, 0x7f030395,
      0x7f030396, 0x7f030397, 0x7f030398, 0x7f03039a,
      0x7f03039b, 0x7f03039c, 0x7f03039d, 0x7f03039e,
      0x7f03039f, 0x7f0303a0, 0x7f0303a1, 0x7f0303a2,
      0x7f0304bc
    };
    public static int GenericDraweeHierarchy_actualImageScaleType = 0;
    public static int GenericDraweeHierarchy_backgroundImage = 1;
    public static int GenericDraweeHierarchy_fadeDuration = 2;
    public static int GenericDraweeHierarchy_failureImage = 3;
    public static int GenericDraweeHierarchy_failureImageScaleType = 4;
    public static int GenericDraweeHierarchy_overlayImage = 5;
    public static int GenericDraweeHierarchy_placeholderImage = 6;
    public static int GenericDraweeHierarchy_placeholderImageScaleType = 7;
    public static int GenericDraweeHierarchy_pressedStateOverlayImage = 8;
    public static int GenericDraweeHierarchy_progressBarAutoRotateInterval = 9;
    public static int GenericDraweeHierarchy_progressBarImage = 10;
    public static int GenericDraweeHierarchy_progressBarImageScaleType = 11;
    public static int GenericDraweeHierarchy_retryImage = 12;
    public static int GenericDraweeHierarchy_retryImageScaleType = 13;
    public static int GenericDraweeHierarchy_roundAsCircle = 14;
    public static int GenericDraweeHierarchy_roundBottomEnd = 15;
    public static int GenericDraweeHierarchy_roundBottomLeft = 16;
    public static int GenericDraweeHierarchy_roundBottomRight = 17;
    public static int GenericDraweeHierarchy_roundBottomStart = 18;
    public static int GenericDraweeHierarchy_roundTopEnd = 19;
    public static int GenericDraweeHierarchy_roundTopLeft = 20;
    public static int GenericDraweeHierarchy_roundTopRight = 21;
    public static int GenericDraweeHierarchy_roundTopStart = 22;
    public static int GenericDraweeHierarchy_roundWithOverlayColor = 23;
    public static int GenericDraweeHierarchy_roundedCornerRadius = 24;
    public static int GenericDraweeHierarchy_roundingBorderColor = 25;
    public static int GenericDraweeHierarchy_roundingBorderPadding = 26;
    public static int GenericDraweeHierarchy_roundingBorderWidth = 27;
    public static int GenericDraweeHierarchy_viewAspectRatio = 28;
    public static int[] SimpleDraweeView = {
      0x7f03002a, 0x7f03002b, 0x7f03002c, 0x7f030050,
      0x7f0301c8, 0x7f0301c9, 0x7f0301ca, 0x7f030351,
      0x7f03036b, 0x7f03036c, 0x7f03037a, 0x7f03037c,
      0x7f03037d, 0x7f03037e, 0x7f03038f, 0x7f030390,
      0x7f030394, 0x7f030395, 0x7f030396, 0x7f030397,
      0x7f030398, 0x7f03039a, 0x7f03039b, 0x7f03039c,
      0x7f03039d, 0x7f03039e, 0x7f03039f, 0x7f0303a0,
      0x7f0303a1, 0x7f0303a2, 0x7f0304bc
    };
    public static int SimpleDraweeView_actualImageResource = 0;
    public static int SimpleDraweeView_actualImageScaleType = 1;
    public static int SimpleDraweeView_actualImageUri = 2;
    public static int SimpleDraweeView_backgroundImage = 3;
    public static int SimpleDraweeView_fadeDuration = 4;
    public static int SimpleDraweeView_failureImage = 5;
    public static int SimpleDraweeView_failureImageScaleType = 6;
    public static int SimpleDraweeView_overlayImage = 7;
    public static int SimpleDraweeView_placeholderImage = 8;
    public static int SimpleDraweeView_placeholderImageScaleType = 9;
    public static int SimpleDraweeView_pressedStateOverlayImage = 10;
    public static int SimpleDraweeView_progressBarAutoRotateInterval = 11;
    public static int SimpleDraweeView_progressBarImage = 12;
    public static int SimpleDraweeView_progressBarImageScaleType = 13;
    public static int SimpleDraweeView_retryImage = 14;
    public static int SimpleDraweeView_retryImageScaleType = 15;
    public static int SimpleDraweeView_roundAsCircle = 16;
    public static int SimpleDraweeView_roundBottomEnd = 17;
    public static int SimpleDraweeView_roundBottomLeft = 18;
    public static int SimpleDraweeView_roundBottomRight = 19;
    public static int SimpleDraweeView_roundBottomStart = 20;
    public static int SimpleDraweeView_roundTopEnd = 21;
    public static int SimpleDraweeView_roundTopLeft = 22;
    public static int SimpleDraweeView_roundTopRight = 23;
    public static int SimpleDraweeView_roundTopStart = 24;
    public static int SimpleDraweeView_roundWithOverlayColor = 25;
    public static int SimpleDraweeView_roundedCornerRadius = 26;
    public static int SimpleDraweeView_roundingBorderColor = 27;
    public static int SimpleDraweeView_roundingBorderPadding = 28;
    public static int SimpleDraweeView_roundingBorderWidth = 29;
    public static int SimpleDraweeView_viewAspectRatio = 30;
  }
}
