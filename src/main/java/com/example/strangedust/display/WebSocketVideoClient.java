/*
 * A WebSocket client for a video connection that forwards open, close and error events to a
 * replaceable callback. Text messages are ignored.
 */
package com.example.strangedust.display;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketVideoClient extends WebSocketClient {

    private WebSocketCallBack callBack;

    /**
     * Can swap or clear the listener after construction. A null callback turns every event into a
     * no-op.
     */
    public void setCallBack(WebSocketCallBack callBack) {
        this.callBack = callBack;
    }

    public WebSocketVideoClient(String url, WebSocketCallBack callBack) {
        super(URI.create(url));
        this.callBack = callBack;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (callBack != null) {
            callBack.onVideoOpen();
        }
    }

    /**
     * Text frames are discarded. Binary frames fall to the library's own onMessage(ByteBuffer),
     * which is not overridden here.
     */
    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (callBack != null) {
            callBack.onVideoConnectClose(code, reason);
        }
    }

    /**
     * Errors are reported apart from close and carry the exception itself rather than a reason
     * string.
     */
    @Override
    public void onError(Exception e) {
        if (callBack != null) {
            callBack.onVideoConnectError(e);
        }
    }

    public interface WebSocketCallBack {
        void onVideoOpen();

        void onVideoConnectClose(int code, String reason);

        void onVideoConnectError(Exception e);
    }
}
