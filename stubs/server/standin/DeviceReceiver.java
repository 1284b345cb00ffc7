// Stands in for the display device: WebSocket receivers on 127.0.0.1:8881 (commands) and :8886 (frames) that record what they get.
package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DeviceReceiver {

    static final int CMD_PORT = 8881;
    static final int DATA_PORT = 8886;

    // 记录与等待共用这把锁
    private static final Object LOCK = new Object();
    private static final List<String> commands = new ArrayList<>();
    private static final List<byte[]> frames = new ArrayList<>();
    private static volatile Channel cmdChannel;
    private static volatile Channel dataChannel;

    /** Listens on both ports; later calls do nothing. */
    public static synchronized void start() throws InterruptedException {
        if (cmdChannel != null) {
            return;
        }
        cmdChannel = Channel.open(CMD_PORT);
        dataChannel = Channel.open(DATA_PORT);
    }

    /** Closes every connection from the device's side, as a device that is switched off; it keeps listening. */
    public static synchronized void closeConnections() {
        for (Channel channel : new Channel[]{cmdChannel, dataChannel}) {
            if (channel != null) {
                for (WebSocket conn : channel.getConnections()) {
                    conn.close(CloseFrame.GOING_AWAY, "device closed");
                }
            }
        }
    }

    /** Forgets the commands and frames received so far. */
    public static void clear() {
        synchronized (LOCK) {
            commands.clear();
            frames.clear();
        }
    }

    /** Text messages received on the command port, oldest first. */
    public static List<String> commands() {
        synchronized (LOCK) {
            return new ArrayList<>(commands);
        }
    }

    /** Binary messages received on the data port, oldest first. */
    public static List<byte[]> frames() {
        synchronized (LOCK) {
            return new ArrayList<>(frames);
        }
    }

    /** Open connections on both ports together (2 while the app is connected). */
    public static int connections() {
        synchronized (LOCK) {
            int count = 0;
            for (Channel channel : new Channel[]{cmdChannel, dataChannel}) {
                if (channel != null) {
                    count += channel.getConnections().size();
                }
            }
            return count;
        }
    }

    /** Waits until at least count commands were received; false on timeout. */
    public static boolean awaitCommands(int count, long timeoutMillis) throws InterruptedException {
        return await(() -> commands.size() >= count, timeoutMillis);
    }

    /** Waits until at least count frames were received; false on timeout. */
    public static boolean awaitFrames(int count, long timeoutMillis) throws InterruptedException {
        return await(() -> frames.size() >= count, timeoutMillis);
    }

    /** Waits until exactly count connections are open (0: the app closed both channels); false on timeout. */
    public static boolean awaitConnections(int count, long timeoutMillis) throws InterruptedException {
        return await(() -> connections() == count, timeoutMillis);
    }

    private interface Condition {
        boolean met();
    }

    private static boolean await(Condition condition, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        synchronized (LOCK) {
            while (!condition.met()) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                LOCK.wait(left);
            }
            return true;
        }
    }

    private static void changed() {
        synchronized (LOCK) {
            LOCK.notifyAll();
        }
    }

    /** One port: commands keep its text messages, data its binary ones; anything else is dropped. */
    private static class Channel extends WebSocketServer {
        private final int port;
        private final CountDownLatch started = new CountDownLatch(1);
        private volatile Exception failure;

        private Channel(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
            this.port = port;
            setReuseAddr(true);
        }

        static Channel open(int port) throws InterruptedException {
            Channel channel = new Channel(port);
            channel.start();
            if (!channel.started.await(10, TimeUnit.SECONDS) || channel.failure != null) {
                throw new IllegalStateException("device stand-in can't listen on " + port, channel.failure);
            }
            return channel;
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            changed();
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            changed();
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            if (port == CMD_PORT) {
                synchronized (LOCK) {
                    commands.add(message);
                    LOCK.notifyAll();
                }
            }
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            if (port == DATA_PORT) {
                byte[] frame = new byte[message.remaining()];
                message.get(frame);
                synchronized (LOCK) {
                    frames.add(frame);
                    LOCK.notifyAll();
                }
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            // 没有连接的错误发生在监听端口时
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
        }
    }
}
