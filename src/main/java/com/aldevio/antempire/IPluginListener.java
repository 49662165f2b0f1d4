/*
 * Lifecycle and activity-result callbacks a plugin receives; onActivityResult returns whether that
 * plugin handled the result.
 */
package com.aldevio.antempire;

import android.content.Intent;
import android.os.Bundle;

public interface IPluginListener
{
    void onPause();
    void onResume();
    void onStart();
    void onStop();
    void onSaveInstanceState(Bundle state);
    void onDestroy();
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
