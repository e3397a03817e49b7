package com.obdevio.www;

import android.content.Context;
import android.util.Log;

import i.r.a.a;
import i.r.a.f_2;

import java.util.concurrent.TimeUnit;

public class ServerManager {
    public String tag = "ServerManager";
    public f_2 server;

    /**
     * The server is built once here; start and stop reuse this instance.
     */
    public ServerManager(Context context) {
        server = a.b(context)
                .a(8080)
                .a(10, TimeUnit.SECONDS)
                .a(new f_2.c() {
                    @Override
                    public void onStarted() {
                        Log.i(tag, "onStarted: ");
                    }

                    @Override
                    public void onStopped() {

                    }

                    // Failures are dropped silently; nothing is logged.
                    @Override
                    public void onException(Exception e) {

                    }
                }).a();
    }

    public void stop() {
        // Guarded so that a repeated stop or start does nothing.
        if (server.isRunning()) {
            server.shutdown();
        }
    }

    public void start() {
        if (!server.isRunning()) {
            server.e();
        }
    }
}
