/*
 * Mutable, serializable value holder for one message. It holds an int id, boxed Integer codes for
 * user, status, type and sender that may be null, nullable text, time and voice-distance strings,
 * and two non-null image paths. All constructors end in the ten-argument one, which rejects a null
 * for either path, and the matching setters repeat that check. equals and hashCode cover all ten
 * fields in declaration order, so instances that match field by field are equal and hash the same.
 */
package com.obrirex.fakechatprank.persistence.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

public final class Message implements Serializable {
   private int messageId;
   /**
    * Boxed, so it can be null; equals keeps null distinct from 0.
    */
   private Integer userId;
   private String messageText;
   private String messageTime;
   private Integer messageStatus;
   private Integer messageType;
   private Integer messageSender;
   @NotNull
   private String messageImagePath;
   private String voiceMessageDistance;
   @NotNull
   private String myVoiceImagePath;

   public Message() {
      // Mask 1023 sets all ten low bits: the id becomes 0, every Integer and nullable string
      // becomes null, and both image paths become empty.
      this(0, null, null, null, null, null, null, null, null, null, 1023, null);
   }

   public Message(int messageId, Integer userId, String messageText, String messageTime, Integer messageStatus, Integer messageType, Integer messageSender, @NotNull String messageImagePath, String voiceMessageDistance, @NotNull String myVoiceImagePath) {
      // Both checks throw on null, so hashCode can call hashCode() on the two path fields without
      // a guard. The other reference fields may stay null.
      Intrinsics.checkNotNullParameter(messageImagePath, "messageImagePath");
      Intrinsics.checkNotNullParameter(myVoiceImagePath, "myVoiceImagePath");
      this.messageId = messageId;
      this.userId = userId;
      this.messageText = messageText;
      this.messageTime = messageTime;
      this.messageStatus = messageStatus;
      this.messageType = messageType;
      this.messageSender = messageSender;
      this.messageImagePath = messageImagePath;
      this.voiceMessageDistance = voiceMessageDistance;
      this.myVoiceImagePath = myVoiceImagePath;
   }

   // Default-arguments constructor: each set bit of mask replaces that argument with its default.
   public Message(int messageId, Integer userId, String messageText, String messageTime, Integer messageStatus, Integer messageType, Integer messageSender, String messageImagePath, String voiceMessageDistance, String myVoiceImagePath, int mask, DefaultConstructorMarker marker) {
      // Bit 128 is messageImagePath and bit 512 is myVoiceImagePath; these are the only two
      // defaults that are an empty string rather than 0 or null. For example, mask 384 (256 + 128)
      // replaces messageImagePath with an empty string and voiceMessageDistance with null, and
      // keeps the rest.
      this((mask & 1) != 0 ? 0 : messageId,
         (mask & 2) != 0 ? null : userId,
         (mask & 4) != 0 ? null : messageText,
         (mask & 8) != 0 ? null : messageTime,
         (mask & 16) != 0 ? null : messageStatus,
         (mask & 32) != 0 ? null : messageType,
         (mask & 64) != 0 ? null : messageSender,
         (mask & 128) != 0 ? "" : messageImagePath,
         (mask & 256) == 0 ? voiceMessageDistance : null,
         (mask & 512) == 0 ? myVoiceImagePath : "");
   }

   public final int getMessageId() {
      return this.messageId;
   }

   @NotNull
   public final String getMessageImagePath() {
      return this.messageImagePath;
   }

   public final Integer getMessageSender() {
      // May return null; unboxing the result straight to int would throw in that case.
      return this.messageSender;
   }

   public final Integer getMessageStatus() {
      return this.messageStatus;
   }

   public final String getMessageText() {
      return this.messageText;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Message)) {
         return false;
      }
      Message message = (Message)other;
      if (this.messageId != message.messageId) {
         return false;
      }
      // Boxed Integer fields go through Intrinsics.areEqual, which compares by value and treats
      // two nulls as equal, so a null code never matches a set code such as 0.
      if (!Intrinsics.areEqual(this.userId, message.userId)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.messageText, message.messageText)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.messageTime, message.messageTime)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.messageStatus, message.messageStatus)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.messageType, message.messageType)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.messageSender, message.messageSender)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.messageImagePath, message.messageImagePath)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.voiceMessageDistance, message.voiceMessageDistance)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.myVoiceImagePath, message.myVoiceImagePath)) {
         return false;
      }
      return true;
   }

   public final String getMessageTime() {
      return this.messageTime;
   }

   public final Integer getMessageType() {
      return this.messageType;
   }

   @NotNull
   public final String getMyVoiceImagePath() {
      return this.myVoiceImagePath;
   }

   @Override
   public int hashCode() {
      // Uses the same 31-multiplier fold as the other entities. A null Integer adds 0, so null and
      // a code of 0 contribute alike to the hash even though equals tells them apart. For
      // instance, messageId 1 with userId 5 starts at 1*31+5 = 36.
      int result = this.messageId * 31 + (this.userId == null ? 0 : this.userId.hashCode());
      result = result * 31 + (this.messageText == null ? 0 : this.messageText.hashCode());
      result = result * 31 + (this.messageTime == null ? 0 : this.messageTime.hashCode());
      result = result * 31 + (this.messageStatus == null ? 0 : this.messageStatus.hashCode());
      result = result * 31 + (this.messageType == null ? 0 : this.messageType.hashCode());
      result = result * 31 + (this.messageSender == null ? 0 : this.messageSender.hashCode());
      result = result * 31 + this.messageImagePath.hashCode();
      result = result * 31 + (this.voiceMessageDistance == null ? 0 : this.voiceMessageDistance.hashCode());
      return result * 31 + this.myVoiceImagePath.hashCode();
   }

   public final Integer getUserId() {
      return this.userId;
   }

   public final String getVoiceMessageDistance() {
      return this.voiceMessageDistance;
   }

   public final void setMessageId(int messageId) {
      this.messageId = messageId;
   }

   /**
    * Rejects null, so the non-null guarantee set by the constructor survives later changes.
    */
   public final void setMessageImagePath(@NotNull String messageImagePath) {
      Intrinsics.checkNotNullParameter(messageImagePath, "<set-?>");
      this.messageImagePath = messageImagePath;
   }

   public final void setMessageSender(Integer messageSender) {
      this.messageSender = messageSender;
   }

   public final void setMessageStatus(Integer messageStatus) {
      this.messageStatus = messageStatus;
   }

   public final void setMessageText(String messageText) {
      this.messageText = messageText;
   }

   public final void setMessageTime(String messageTime) {
      this.messageTime = messageTime;
   }

   public final void setMessageType(Integer messageType) {
      this.messageType = messageType;
   }

   public final void setMyVoiceImagePath(@NotNull String myVoiceImagePath) {
      Intrinsics.checkNotNullParameter(myVoiceImagePath, "<set-?>");
      this.myVoiceImagePath = myVoiceImagePath;
   }

   public final void setUserId(Integer userId) {
      this.userId = userId;
   }

   public final void setVoiceMessageDistance(String voiceMessageDistance) {
      this.voiceMessageDistance = voiceMessageDistance;
   }

   @NotNull
   @Override
   public String toString() {
      // Lists all ten fields in declaration order; null values print as the text null.
      return "Message(messageId=" + this.messageId + ", userId=" + this.userId + ", messageText=" + this.messageText + ", messageTime=" + this.messageTime + ", messageStatus=" + this.messageStatus + ", messageType=" + this.messageType + ", messageSender=" + this.messageSender + ", messageImagePath=" + this.messageImagePath + ", voiceMessageDistance=" + this.voiceMessageDistance + ", myVoiceImagePath=" + this.myVoiceImagePath + ")";
   }
}
