package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;

import java.util.List;

/**
 * One push command the box takes: its wire name (getType) and what it tells the listeners.
 * Every frame is a JSON object whose envelope (Data) names the command in cmd and who sent it.
 */
public abstract class BaseMessage<T extends BaseMessage.Data> {
    protected Gson gson;
    protected List<MuseSocketClient.MuseListener> listeners;

    public BaseMessage(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        this.gson = gson;
        this.listeners = listeners;
    }

    protected T parse(String message, Class<T> type) {
        return gson.fromJson(message, type);
    }

    public abstract SocketCommand getType();

    public abstract void handleMessage(String message);

    public static class Data {
        private String cmd;
        private String unionid;
        private String nickname;
        private String headimgurl;

        public String getCmd() {
            return cmd;
        }

        public String getUnionid() {
            return unionid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
