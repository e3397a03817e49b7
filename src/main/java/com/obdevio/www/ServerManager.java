/*
 * Wraps an AndServer web server on port 8080 with a ten-second timeout, built once per instance
 * from the given context. start and stop check isRunning first, so repeated calls do nothing; the
 * listener only logs startup and errors.
 */
package com.obdevio.www;

import android.content.Context;
import android.util.Log;

import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import java.util.concurrent.TimeUnit;

public class ServerManager {
    public String tag = "ServerManager";
    public Server server;

    public ServerManager(Context context) {
        server = AndServer.webServer(context)
                .port(8080)
                .timeout(10, TimeUnit.SECONDS)
                .listener(new Server.ServerListener() {
                    @Override
                    public void onStarted() {
                        Log.i(tag, "onStarted: ");
                    }

                    @Override
                    public void onStopped() {

                    }

                    @Override
                    public void onException(Exception e) {
                        Log.e(tag, "onException: ", e);
                    }
                }).build();
    }

    public void stop() {
        if (server.isRunning()) {
            server.shutdown();
        }
    }

    public void start() {
        // Guarding on isRunning keeps a second start call from starting the same server again.
        if (!server.isRunning()) {
            server.startup();
        }
    }
}
