// Stand-in for the FAQ SDK's VideoCallBack: the type of the listener a feedback video download reports to.
package com.huawei.phoneservice.faq.base.util;

public interface VideoCallBack {
}
