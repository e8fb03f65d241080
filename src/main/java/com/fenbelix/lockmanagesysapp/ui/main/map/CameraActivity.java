package com.fenbelix.lockmanagesysapp.ui.main.map;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 扫码页面：扫描由 zxing 的 CaptureActivity 完成，结果按 IntentIntegrator 的格式返回
 */
public class CameraActivity extends CaptureActivity {
}
