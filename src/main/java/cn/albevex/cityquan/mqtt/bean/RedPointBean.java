/*
 * Gson target for a red-point JSON message: per-type counts in data and short messages in msg. An
 * instance travels as the Serializable 'RED_POINT' intent extra from the notification to the click
 * receiver.
 */
package cn.albevex.cityquan.mqtt.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RedPointBean implements Serializable {
    private int type;
    private ArrayList<Data> data;
    private ArrayList<Message> msg;

    public ArrayList<Message> getMsg() {
        return msg;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int type;
        private int count;

        public int getType() {
            return type;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Equality uses the message type and the wrapped ShortMessageBean, and hashCode mixes the same
     * two, so equal messages hash alike.
     */
    public static class Message implements Serializable {
        private int type;
        private ShortMessageBean mqtt;

        public ShortMessageBean getMqtt() {
            return mqtt;
        }

        public int getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Message message = (Message) o;

            // True when types match and mqtt is null on both sides or equal by
            // ShortMessageBean.equals.
            return type == message.type && !(mqtt != null ? !mqtt.equals(message.mqtt) : message.mqtt != null);

        }

        @Override
        public int hashCode() {
            // Null mqtt counts as 0, then type is folded in with the usual 31 multiplier.
            int result = mqtt != null ? mqtt.hashCode() : 0;
            result = 31 * result + type;
            return result;
        }
    }
}
