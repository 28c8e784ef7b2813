package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for Unity's player (the engine can't run here): a plain view for the game, and
 * UnitySendMessage logs each message under the Logcat tag "Unity" as object.method(argument).
 */
public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String argument) {
        Log.i("Unity", gameObject + "." + methodName + "(" + argument + ")");
    }
}
