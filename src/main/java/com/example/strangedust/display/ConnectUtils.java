/*
 * Opens two WebSocket client connections to one host: a command channel on port 8881, whose events
 * go to the caller's callback, and a data channel on port 8886, whose events are dropped. Sends
 * pass through synchronized methods that quietly discard data while a channel is null or not open.
 * closeConnect tears both channels down.
 */
package com.example.strangedust.display;

public class ConnectUtils {

    private final int cmdPort = 8881;
    private final int dataPort = 8886;

    private SocketConn socketConn = null;
    private SocketConn dataConn;
    private SocketConn.WebSocketCallBack callBack;

    public ConnectUtils() {
        super();
    }

    /**
     * The callback must be stored before initCmdConnect, because that method passes it to the
     * command connection.
     */
    public void startConnect(String address, SocketConn.WebSocketCallBack callBack) {
        this.callBack = callBack;
        initCmdConnect(address);
        // connect() returns without waiting for the handshake, so sends made right after
        // startConnect may be dropped until a channel opens.
        initDataConnect(address);
    }

    private void initDataConnect(String address) {
        // The data channel is send-only, so its events are ignored
        dataConn = new SocketConn("ws://" + address + ":" + dataPort, new SocketConn.WebSocketCallBack() {
            @Override
            public void messageCallBack(String message) {

            }

            @Override
            public void onConnOpen() {

            }

            @Override
            public void onConnClose(String reason) {

            }
        });
        dataConn.connect();
    }

    private void initCmdConnect(String address) {
        socketConn = new SocketConn("ws://" + address + ":" + cmdPort, callBack);
        socketConn.connect();
    }

    /**
     * Messages are dropped, not queued, while the command channel is missing or not yet open.
     */
    public synchronized void sendCmd(String msg) {
        if (socketConn != null && socketConn.isOpen()) {
            socketConn.send(msg);
        }
    }

    public synchronized void sendData(byte[] data) {
        if (dataConn != null && dataConn.isOpen()) {
            dataConn.send(data);
        }
    }

    public synchronized void closeConnect() {
        if (socketConn != null) {
            // 1001 is the standard going-away close code. Setting the field to null makes a second
            // close a no-op and makes later sends drop.
            socketConn.close(1001, "user close");
            socketConn = null;
        }
        if (dataConn != null) {
            dataConn.close(1001, "user close");
            dataConn = null;
        }
    }
}
