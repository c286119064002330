/*
 * Runs one scan from start to finish and prints what comes back instead of asserting. The service
 * is created and started, and a listener is passed in the start-with-listener transaction. The
 * main looper is then pumped until onFinished has run and the service state is back to 0. Finally
 * the result info and the saved report are printed.
 */
package com.sec.android.app.sysscope.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the service on Robolectric as its host would, binds it as a client that holds
 * RUN_SYSSCOPE, runs one scan with a listener and prints what comes back. Run it with
 * `mvn -B test -Dtest=SysScopeStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class SysScopeStart {
    private static final String TOKEN = "com.sec.android.app.sysscope.service.ISysScopeService";
    /**
     * Written by the listener callback and polled by the loop below; volatile keeps the loop from
     * reading a stale value.
     */
    private volatile boolean finished;

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions("com.sec.android.app.sysscope.permission.RUN_SYSSCOPE");
        SysScopeService service = Robolectric.buildService(SysScopeService.class, new Intent()).create().startCommand(0, 1).get();
        IBinder binder = service.onBind(new Intent());

        SysScopeListenerStub listener = new SysScopeListenerStub() {
            public void onStarted() { System.out.println("onStarted"); }
            public void onProgress(int progress) { System.out.println("onProgress " + progress); }
            public void onStatus(int index, String name) { System.out.println("onStatus " + index + " " + name); }
            public void onFinished(boolean success, String text) { System.out.println("onFinished " + success + "\n" + text); finished = true; }
            public void onError(int errorCode) { System.out.println("onError " + errorCode); }
        };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(TOKEN);
        // The arguments follow the token in the stub's order: an int, 0 here, then the listener
        // binder.
        data.writeInt(0);
        data.writeStrongBinder(listener);
        binder.transact(1, data, reply, 0);
        reply.readException();
        System.out.println("startScanWithListener: " + reply.readInt());

        // Both conditions are needed because the listener can finish before the service state
        // returns to 0, and idling the main looper on each round runs what the scan thread posts.
        while (!finished || service.state != 0) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        data = Parcel.obtain();
        reply = Parcel.obtain();
        data.writeInterfaceToken(TOKEN);
        binder.transact(8, data, reply, 0);
        reply.readException();
        // A 0 flag means there is no result, so nothing is parsed.
        if (reply.readInt() != 0) {
            System.out.println("getResultInfo:\n" + SysScopeResultInfo.CREATOR.createFromParcel(reply));
        }
        System.out.println("Saved report:\n" + new String(Files.readAllBytes(
                Paths.get(System.getenv("SYSSCOPE_STORE_DIR"), "report")), "UTF-8"));
    }
}
