/*
 * Base activity that forwards its lifecycle callbacks, saved-state calls and activity results to
 * each ActivityListener in subscribes, in list order. For the lifecycle methods the platform's own
 * handling runs first through super, then the listeners; onActivityResult only loops over the
 * listeners. A subclass that calls super.onActivityResult before its own checks, as
 * AgdTransparentActivity does, lets the listeners see every result before it filters them.
 */
package com.huawei.gamecenter.gepsdk.gamecomponentlite.common;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.secure.android.common.activity.SafeActivity;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.ActivityListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ModularityActivity extends SafeActivity {

    /**
     * The listeners shared by every callback below; ArrayList keeps insertion order and starts
     * with room for three.
     */
    private final Collection<ActivityListener> subscribes = new ArrayList<ActivityListener>(3);


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        for (ActivityListener subscribe : subscribes) {
            subscribe.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ActivityListener subscribe : subscribes) {
            subscribe.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ActivityListener subscribe : subscribes) {
            subscribe.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityListener subscribe : subscribes) {
            subscribe.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Listeners write into the same Bundle after the platform has saved its own state into it.
        super.onSaveInstanceState(outState);
        for (ActivityListener subscribe : subscribes) {
            subscribe.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityListener subscribe : subscribes) {
            subscribe.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityListener subscribe : subscribes) {
            subscribe.onStop();
        }
    }
}
