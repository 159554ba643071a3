package com.jd.lib.address.core.activity;

import com.weltetia.common.BaseActivity;

/**
 * Base of the plain (non-MVP) address screens; everything they use comes from BaseActivity.
 */
public class MyActivity extends BaseActivity {
}
