package com.huawei.gamecenter.gepsdk.gamecomponentlite.common;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.secure.android.common.activity.SafeActivity;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.ActivitySubscriber;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ModularityActivity extends SafeActivity {

    private final Collection<ActivitySubscriber> subscribes = new ArrayList<ActivitySubscriber>(3);


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        for (ActivitySubscriber subscribe : subscribes) {
            subscribe.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ActivitySubscriber subscribe : subscribes) {
            subscribe.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ActivitySubscriber subscribe : subscribes) {
            subscribe.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivitySubscriber subscribe : subscribes) {
            subscribe.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (ActivitySubscriber subscribe : subscribes) {
            subscribe.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivitySubscriber subscribe : subscribes) {
            subscribe.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivitySubscriber subscribe : subscribes) {
            subscribe.onStop();
        }
    }
}
