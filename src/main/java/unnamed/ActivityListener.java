package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Follows the lifecycle of the activity it is registered with.
 */
public interface ActivityListener {
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(@NonNull Bundle outState);
}
