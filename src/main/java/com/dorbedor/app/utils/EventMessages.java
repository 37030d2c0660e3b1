/*
 * Plain payload classes posted through EventBus. Subscribers are chosen by the event's class, so
 * each class is a separate channel and its fields are just public data. Classes with the same
 * shape are not interchangeable: TextEvent, TextEvent2 and TextEvent3 each reach only their own
 * subscribers, and so do TwoValueEvent and PairEvent.
 */
package com.dorbedor.app.utils;

/**
 * EventBus事件消息
 * 
 */
public class EventMessages {
    /**
     * Carries one string; TextEvent2 and TextEvent3 have the same shape on other channels.
     */
    public static class TextEvent{
        public String text;
        public TextEvent(String s){
            text = s;
        }
    }
    // 发送两个值事件
    public static class TwoValueEvent{
        public String first;
        public String second;
        public TwoValueEvent(String first, String second){
            this.first = first;
            this.second = second;
        }
    }
    // 发送三个值事件
    public static class TripleEvent{
        public String first;
        public String second;
        public String third;
        public TripleEvent(String first, String second, String third){
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }
    // 发送无参事件
    public static class EmptyEvent {}
    /**
     * Has the same fields as TwoValueEvent but is a separate type, so it reaches different
     * subscribers.
     */
    public static class PairEvent{
        public String first;
        public String second;
        public PairEvent(String first, String second){
            this.first = first;
            this.second = second;
        }
    }
    /**
     * The constructor takes nine strings, a boolean and then one more string. Swapping two string
     * arguments still compiles, so keep the order when calling it.
     */
    public static class DetailEvent{
        public String detailId;
        public String orderId;
        public String currentStateView;
        public String eventRecord;
        public String reportRecord;
        public String enclosureState;
        public String itemState;
        public String lossState;
        public String interfere;
        public boolean enabled;
        public String enclosure;

        public DetailEvent(String detailId, String orderId,
                           String currentStateView, String eventRecord, String reportRecord,
                           String enclosureState, String itemState, String lossState, String interfere,
                           boolean enabled, String enclosure) {
            this.detailId = detailId;
            this.orderId = orderId;
            this.currentStateView = currentStateView;
            this.eventRecord = eventRecord;
            this.reportRecord = reportRecord;
            this.enclosureState = enclosureState;
            this.itemState = itemState;
            this.lossState = lossState;
            this.interfere = interfere;
            this.enabled = enabled;
            this.enclosure = enclosure;
        }
    }
    public static class RefreshEvent {}
    /**
     * The no-argument form leaves text null, so subscribers must allow for that.
     */
    public static class OptionalTextEvent {
        public String text;
        public OptionalTextEvent(){}
        public OptionalTextEvent(String s){
            text = s;
        }
    }
    /**
     * Posted by AuthUtils.logout after it stops its services.
     */
    public static class StopServiceEvent {}
    public static class OrderRefreshEvent {}
    /** The session token was refused; the home screen logs out. */
    public static class TokenDisabledEvent {}
    /** Asks the personal centre to reload the user's data. */
    public static class PersonRefreshEvent {}
    // 三个参数
    public static class TripleTextEvent{
        public String first;
        public String second;
        public String third;
        public TripleTextEvent(String text1, String text2, String text3){
            first = text1;
            second = text2;
            third = text3;
        }
    }
    public static class FlagEvent {
        public boolean flag;
        public FlagEvent(boolean flag){
            this.flag = flag;
        }
    }
    /**
     * Has no constructor; text stays null until the sender assigns it.
     */
    public static class TextHolderEvent{
        public String text;
    }
    /**
     * Marker events like this carry no data; only the class matters to subscribers.
     */
    public static class ListRefreshEvent {}
    public static class ConfirmEvent{}
    public static class RefuseEvent{}
    public static class ClearEvent{}
    public static class RefreshEvent2 {}
    public static class RefreshEvent3{}
    public static class RefreshOrderEvent{}
    // 发送文本
    public static class TextEvent2{
        public String text;
        public TextEvent2(String s){
            text = s;
        }
    }
    // 发送标识
    public static class FlagEvent2 {
        public boolean flag;
        public FlagEvent2(boolean flag){
            this.flag = flag;
        }
    }
    public static class TextEvent3{
        public String text;
        public TextEvent3(String s){
            text = s;
        }
    }
}
