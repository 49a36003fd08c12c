package com.example.adaministrator.smarttrans.Base;

/**
 * 承载Fragment的活动基类（MainActivity），与BaseActivity一样登记到ActivityCollector。
 */
public class BaseFragmentActivity extends BaseActivity {
}
