package com.sollano.yinyu.message.chat.attachment;

/**
 * A system message of the message list.
 */
public class SystemMessageAttachment {
}
