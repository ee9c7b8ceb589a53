// Stand-in for the feedback SDK's FeedbackCallback: the type of the listener a feedback page is given.
package com.huawei.phoneservice.feedback.utils;

public interface FeedbackCallback {
}
