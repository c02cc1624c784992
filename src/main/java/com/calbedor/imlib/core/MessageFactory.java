/*
 * Keeps a static registry that maps a type string, read from each content class's MessageTag
 * annotation, to that class and to the annotation itself. The convertMessageContent overloads look
 * up the class for a type and build it by reflection through a byte[] constructor. They fall back
 * to UnknownMessage when the type is not registered or construction throws. The convertMessage
 * overloads wrap that content, plus ids, time and source from user, group, periodical or chat-room
 * records, into a Message. The remaining helpers read the tag's flag to decide storage and unread
 * counting, or inspect mention info, so types must be registered before messages of them arrive.
 */
package com.calbedor.imlib.core;

import android.text.TextUtils;

import com.calbedor.imlib.message.MentionedInfo;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.MessageContent;
import com.calbedor.imlib.message.MessageTag;
import com.calbedor.imlib.message.UnknownMessage;
import com.calbedor.imlib.system.ChatRoomMessage;
import com.calbedor.imlib.system.GroupMessage;
import com.calbedor.imlib.system.PeriodicalMessage;
import com.calbedor.imlib.system.UserMessage;
import com.calbedor.imlib.util.IMLog;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息工厂，用于消息类型注册与消息转换
 */
@SuppressWarnings("rawtypes")
public class MessageFactory {

    private static final String TAG = MessageFactory.class.getSimpleName();

    /**
     * Keyed by MessageTag value; registering a second class with the same value replaces the
     * first, and the tag map below is overwritten under the same key.
     */
    private static Map<String, Class<? extends MessageContent>> mMessageClassMap = new HashMap<String, Class<? extends MessageContent>>();

    /**
     * Caches the annotation per type so isSaveDB2 and isCounted2 can read the flag without a
     * reflective lookup.
     */
    private static Map<String, MessageTag> mMessageTagMap = new HashMap<String, MessageTag>();

    /**
     * Rejects a null class or an empty tag value with IllegalArgumentException, and a class
     * without the annotation with RuntimeException; nothing is stored unless all checks pass.
     */
    public static void registerMessageType(Class<? extends MessageContent> messageClass)
            throws IllegalAccessException, InstantiationException {
        if (messageClass == null) {
            throw new IllegalArgumentException("messageClass 为空！");
        }
        // getAnnotation only sees annotations retained at runtime, so the tag type must be
        // runtime-retained for any registration to succeed.
        MessageTag messageTag = messageClass.getAnnotation(MessageTag.class);
        if (messageTag == null) {
            throw new RuntimeException(messageClass.getCanonicalName() + " has not MessageTag Annotation.");
        }
        String msgType = messageTag.value();

        if (TextUtils.isEmpty(msgType)) {
            throw new IllegalArgumentException(messageClass.getName()
                    + " method getObjectName() 不能返回空或空字符串！");
        }

        // Both maps are written under the same key, so a type present in one is present in the
        // other.
        mMessageClassMap.put(msgType, messageClass);
        mMessageTagMap.put(msgType, messageTag);

        IMLog.i(TAG, "registerMessageType messageType=" + msgType + "  MessageClassMap.size=" + mMessageClassMap.size());
    }

    /**
     * Returns null for a null or empty type and for any type never registered.
     */
    public static Class<? extends MessageContent> getMessageContentClass(String messageType) {
        if (!TextUtils.isEmpty(messageType) && mMessageClassMap.containsKey(messageType)) {
            return mMessageClassMap.get(messageType);
        } else {
            return null;
        }
    }

    /**
     * Returns null when either argument is null or empty; otherwise it always returns content,
     * using UnknownMessage when the type is unknown or the registered class cannot be built from
     * the bytes.
     */
    public static MessageContent convertMessageContent(String msgType, String msgContent) {
        MessageContent messageContent = null;
        if (!TextUtils.isEmpty(msgType) && !TextUtils.isEmpty(msgContent)) {
            if (mMessageClassMap.containsKey(msgType)) {
                Class<? extends MessageContent> messageClass = mMessageClassMap.get(msgType);
                if (messageClass != null) {
                    try {
                        // The registered class must declare a constructor taking byte[]; a missing
                        // constructor, a non-public one (newInstance is called without
                        // setAccessible), or an exception inside it all land in the catch below.
                        Constructor constructor = messageClass.getDeclaredConstructor(byte[].class);
                        // getBytes() encodes with the platform default charset before the class
                        // parses the bytes.
                        messageContent = (MessageContent) constructor.newInstance(msgContent.getBytes());
                    } catch (Exception e) {
                        messageContent = new UnknownMessage(msgContent.getBytes());
                    }
                } else {
                    messageContent = new UnknownMessage(msgContent.getBytes());
                }
            } else {
                messageContent = new UnknownMessage(msgContent.getBytes());
            }
        }
        // The original string is kept as raw JSON whichever class parsed it, including
        // UnknownMessage.
        if (messageContent != null) {
            messageContent.setRawJSONData(msgContent);
        }
        return messageContent;
    }

    /**
     * Byte-array variant: unlike the string overload, an empty array is accepted and converted;
     * for example, an unregistered type "X" with bytes b yields UnknownMessage(b) whose raw JSON
     * is new String(b).
     */
    public static MessageContent convertMessageContent(String msgType, byte[] msgContent) {
        MessageContent messageContent = null;
        if (!TextUtils.isEmpty(msgType) && msgContent != null) {
            if (mMessageClassMap.containsKey(msgType)) {
                Class<? extends MessageContent> messageClass = mMessageClassMap.get(msgType);
                if (messageClass != null) {
                    try {
                        Constructor constructor = messageClass.getDeclaredConstructor(byte[].class);
                        messageContent = (MessageContent) constructor.newInstance(msgContent);
                    } catch (Exception e) {
                        messageContent = new UnknownMessage(msgContent);
                    }
                } else {
                    messageContent = new UnknownMessage(msgContent);
                }
            } else {
                messageContent = new UnknownMessage(msgContent);
            }
        }
        if (messageContent != null && msgContent != null) {
            // Decodes with the platform default charset, so raw JSON matches the original text
            // only when the sender used the same encoding.
            messageContent.setRawJSONData(new String(msgContent));
        }
        return messageContent;
    }

    /**
     * Returns null if the conversation type or record is null or its content converts to null;
     * numeric ids are turned into strings, and this is the only overload that copies the marker.
     */
    public static Message convertMessage(ConversationType conversationType, UserMessage userMessage) {
        if (conversationType == null || userMessage == null) return null;
        MessageContent messageContent = convertMessageContent(userMessage.getMsgType(), userMessage.getMsgContent());
        if (messageContent == null) return null;
        Message message = new Message();
        message.setConversationType(conversationType);
        message.setSenderUserId(String.valueOf(userMessage.getFromUserId()));
        // For user conversations the target is the record's user id, not the sender.
        message.setTargetId(String.valueOf(userMessage.getUserId()));
        message.setMessageUId(String.valueOf(userMessage.getMsgId()));
        message.setObjectName(userMessage.getMsgType());
        message.setContent(messageContent);
        message.setSentTime(userMessage.getMsgTimestamp());
        message.setSource(userMessage.getSource());
        message.setMarker(userMessage.getMarker());
        return message;
    }

    public static Message convertMessage(ConversationType conversationType, GroupMessage groupMessage) {
        if (conversationType == null || groupMessage == null) return null;
        MessageContent messageContent = convertMessageContent(groupMessage.getMsgType(), groupMessage.getMsgContent());
        if (messageContent == null) return null;
        Message message = new Message();
        message.setConversationType(conversationType);
        message.setSenderUserId(String.valueOf(groupMessage.getFromUserId()));
        // Group records use the group id as target and, unlike the user overload, carry no marker.
        message.setTargetId(groupMessage.getGroupId());
        message.setMessageUId(String.valueOf(groupMessage.getMsgId()));
        message.setObjectName(groupMessage.getMsgType());
        message.setContent(messageContent);
        message.setSentTime(groupMessage.getMsgTimestamp());
        message.setSource(groupMessage.getSource());
        return message;
    }

    public static Message convertMessage(ConversationType conversationType, PeriodicalMessage periodicalMessage) {
        if (conversationType == null || periodicalMessage == null) return null;
        MessageContent messageContent = convertMessageContent(periodicalMessage.getMsgType(), periodicalMessage.getMsgContent());
        if (messageContent == null) return null;
        Message message = new Message();
        message.setConversationType(conversationType);
        message.setSenderUserId(String.valueOf(periodicalMessage.getFromUserId()));
        // The periodical id becomes the conversation target.
        message.setTargetId(periodicalMessage.getPeriodicalId());
        message.setMessageUId(String.valueOf(periodicalMessage.getMsgId()));
        message.setObjectName(periodicalMessage.getMsgType());
        message.setContent(messageContent);
        message.setSentTime(periodicalMessage.getMsgTimestamp());
        message.setSource(periodicalMessage.getSource());
        return message;
    }

    public static Message convertMessage(ConversationType conversationType, ChatRoomMessage chatRoomMessage) {
        if (conversationType == null || chatRoomMessage == null) return null;
        MessageContent messageContent = convertMessageContent(chatRoomMessage.getMsgType(), chatRoomMessage.getMsgContent());
        if (messageContent == null) return null;
        Message message = new Message();
        message.setConversationType(conversationType);
        message.setSenderUserId(String.valueOf(chatRoomMessage.getFromUserId()));
        // The chat-room id becomes the conversation target.
        message.setTargetId(chatRoomMessage.getChatroomId());
        message.setMessageUId(String.valueOf(chatRoomMessage.getMsgId()));
        message.setObjectName(chatRoomMessage.getMsgType());
        message.setContent(messageContent);
        message.setSentTime(chatRoomMessage.getMsgTimestamp());
        message.setSource(chatRoomMessage.getSource());
        return message;
    }

    /**
     * 判断该消息是否存储
     */
    public static boolean isSaveDB(Message message) {
        // A null message is never stored; otherwise the decision goes by its object name.
        return message != null ? isSaveDB2(message.getObjectName()) : false;
    }

    /**
     * Empty type gives false, an unregistered type gives true, and a registered one is stored only
     * with flag 3 or 1; for example a tag with flag 2 gives false.
     */
    public static boolean isSaveDB2(String msgType) {
        if (!TextUtils.isEmpty(msgType)) {
            MessageTag messageTag = mMessageTagMap.get(msgType);
            if (null != messageTag) {
                return messageTag.flag() == 3 || messageTag.flag() == 1;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断该消息是否保存到数据库
     */
    public static boolean isSaveDB(String className) {

        // Despite the parameter name this takes a type string; it reads the annotation from the
        // registered class instead of the cached map, giving the same result as isSaveDB2 for
        // every input.
        if (!TextUtils.isEmpty(className)) {
            Class<? extends MessageContent> contentClass = getMessageContentClass(className);
            // Unregistered types default to being stored, matching isSaveDB2.
            if (contentClass == null) return true;

            MessageTag messageTag = contentClass.getAnnotation(MessageTag.class);
            if (null != messageTag) {
                return messageTag.flag() == 3 || messageTag.flag() == 1;
            }
        }
        return false;
    }

    public static boolean isCounted(Message message) {
        // A null message is never counted.
        return message != null ? isCounted2(message.getObjectName()) : false;
    }

    /**
     * Only flag 3 counts toward unread, so a registered type with flag 1 is stored but not
     * counted; unregistered types count and an empty type does not.
     */
    public static boolean isCounted2(String msgType) {
        if (!TextUtils.isEmpty(msgType)) {
            MessageTag messageTag = mMessageTagMap.get(msgType);
            if (null != messageTag) {
                return messageTag.flag() == 3;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断该消息是否是带有未读数的消息类型
     */
    public static boolean isCounted(String className) {

        // Same lookup as isSaveDB(String), but only flag 3 yields true.
        if (!TextUtils.isEmpty(className)) {
            Class<? extends MessageContent> contentClass = getMessageContentClass(className);
            if (contentClass == null) return true;

            MessageTag messageTag = contentClass.getAnnotation(MessageTag.class);
            if (null != messageTag) {
                return messageTag.flag() == 3;
            }
        }
        return false;
    }

    /**
     * Only received messages with content and mention info can return true; sent messages, other
     * mention types, or a type 2 mention with a null id list give false.
     */
    public static boolean isAtSelf(Message message, int fromUserId) {

        if (message != null && message.getContent() != null && message.getMessageDirection() == MessageDirection.RECEIVE) {
            MentionedInfo mentionedInfo = message.getContent().getAt();
            if (mentionedInfo != null) {
                // type 1: mentions everyone; type 2: mentions the listed user ids
                if (mentionedInfo.getType() == 1) {
                    return true;
                }
                if (mentionedInfo.getType() == 2) {
                    if (mentionedInfo.getUserIds() != null) {
                        int[] userIds = mentionedInfo.getUserIds();
                        boolean founded = false;
                        // Linear scan that stops at the first match; for userIds {5, 9} and
                        // fromUserId 9 it returns true on the second element.
                        for (int i = 0; i < userIds.length; i++) {
                            if (userIds[i] == fromUserId) {
                                founded = true;
                                break;
                            }
                        }
                        return founded;
                    }
                }
            }
        }
        return false;
    }
}
