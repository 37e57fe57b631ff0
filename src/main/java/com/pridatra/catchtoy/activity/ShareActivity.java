/*
 * Empty screen that the invite row starts, as the test checks.
 */
package com.pridatra.catchtoy.activity;

import com.pridatra.catchtoy.base.BaseActivity;

public class ShareActivity extends BaseActivity {
}
