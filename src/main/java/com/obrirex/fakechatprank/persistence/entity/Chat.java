/*
 * Mutable, serializable value holder for one chat entry: an id, a nullable name, a non-null image
 * path, online, typing and read flags, a status text, release date and time strings, a
 * last-message id and conversation info. Every constructor ends in the eleven-argument one, which
 * rejects a null image path, and setImagePath keeps that rule later. equals and hashCode both walk
 * all eleven fields in declaration order, so equal chats hash alike. toString lists the fields in
 * that same order.
 */
package com.obrirex.fakechatprank.persistence.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

public final class Chat implements Serializable {
   private int chatId;
   private String name;
   @NotNull
   private String imagePath;
   private boolean isOnline;
   private boolean isTyping;
   private String chatStatus;
   private boolean isReaded;
   private String releaseDate;
   private String releaseTime;
   private int lastMessageId;
   private String conversationInfo;

   public Chat() {
      // Mask 2047 sets all eleven low bits, so every default applies. Unlike the other fields,
      // isReaded defaults to true and lastMessageId to -1; the rest become 0, false, null or an
      // empty path.
      this(0, null, null, false, false, null, false, null, null, 0, null, 2047, null);
   }

   public Chat(int chatId, String name, @NotNull String imagePath, boolean isOnline, boolean isTyping, String chatStatus, boolean isReaded, String releaseDate, String releaseTime, int lastMessageId, String conversationInfo) {
      // Throws on a null imagePath. hashCode calls imagePath.hashCode() without a null guard and
      // relies on this check.
      Intrinsics.checkNotNullParameter(imagePath, "imagePath");
      this.chatId = chatId;
      this.name = name;
      this.imagePath = imagePath;
      this.isOnline = isOnline;
      this.isTyping = isTyping;
      this.chatStatus = chatStatus;
      this.isReaded = isReaded;
      this.releaseDate = releaseDate;
      this.releaseTime = releaseTime;
      this.lastMessageId = lastMessageId;
      this.conversationInfo = conversationInfo;
   }

   // Default-arguments constructor: each set bit of mask replaces that argument with its default.
   public Chat(int chatId, String name, String imagePath, boolean isOnline, boolean isTyping, String chatStatus, boolean isReaded, String releaseDate, String releaseTime, int lastMessageId, String conversationInfo, int mask, DefaultConstructorMarker marker) {
      // Bit values follow parameter order, from bit 1 for chatId up to bit 1024 for
      // conversationInfo. For example, mask 576 (512 + 64) keeps every passed value except
      // isReaded, which becomes true, and lastMessageId, which becomes -1.
      this((mask & 1) != 0 ? 0 : chatId,
         (mask & 2) != 0 ? null : name,
         (mask & 4) != 0 ? "" : imagePath,
         (mask & 8) != 0 ? false : isOnline,
         (mask & 16) == 0 ? isTyping : false,
         (mask & 32) != 0 ? null : chatStatus,
         (mask & 64) != 0 ? true : isReaded,
         (mask & 128) != 0 ? null : releaseDate,
         (mask & 256) != 0 ? null : releaseTime,
         (mask & 512) != 0 ? -1 : lastMessageId,
         (mask & 1024) == 0 ? conversationInfo : null);
   }

   public final int getChatId() {
      return this.chatId;
   }

   public final String getChatStatus() {
      return this.chatStatus;
   }

   public final String getConversationInfo() {
      return this.conversationInfo;
   }

   /**
    * Never null, because both the constructor and setImagePath reject null.
    */
   @NotNull
   public final String getImagePath() {
      return this.imagePath;
   }

   public final int getLastMessageId() {
      return this.lastMessageId;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Chat)) {
         return false;
      }
      Chat chat = (Chat)other;
      // The id is compared first. Reference fields then go through Intrinsics.areEqual, where two
      // nulls count as equal, while the booleans and the last-message id use ==.
      if (this.chatId != chat.chatId) {
         return false;
      }
      if (!Intrinsics.areEqual(this.name, chat.name)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.imagePath, chat.imagePath)) {
         return false;
      }
      if (this.isOnline != chat.isOnline) {
         return false;
      }
      if (this.isTyping != chat.isTyping) {
         return false;
      }
      if (!Intrinsics.areEqual(this.chatStatus, chat.chatStatus)) {
         return false;
      }
      if (this.isReaded != chat.isReaded) {
         return false;
      }
      if (!Intrinsics.areEqual(this.releaseDate, chat.releaseDate)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.releaseTime, chat.releaseTime)) {
         return false;
      }
      if (this.lastMessageId != chat.lastMessageId) {
         return false;
      }
      if (!Intrinsics.areEqual(this.conversationInfo, chat.conversationInfo)) {
         return false;
      }
      return true;
   }

   public final String getName() {
      return this.name;
   }

   public final String getReleaseDate() {
      return this.releaseDate;
   }

   public final String getReleaseTime() {
      return this.releaseTime;
   }

   @Override
   public int hashCode() {
      // Each field adds to a running value multiplied by 31; null strings add 0 and each flag adds
      // 1 when true. For example, with running value r before the flags, isOnline true and
      // isTyping false give (r*31+1)*31+0 = 961r+31. Int overflow wraps silently.
      int result = this.chatId * 31 + (this.name == null ? 0 : this.name.hashCode());
      result = result * 31 + this.imagePath.hashCode();
      result = result * 31 + (this.isOnline ? 1 : 0);
      result = result * 31 + (this.isTyping ? 1 : 0);
      result = result * 31 + (this.chatStatus == null ? 0 : this.chatStatus.hashCode());
      result = result * 31 + (this.isReaded ? 1 : 0);
      result = result * 31 + (this.releaseDate == null ? 0 : this.releaseDate.hashCode());
      result = result * 31 + (this.releaseTime == null ? 0 : this.releaseTime.hashCode());
      result = result * 31 + this.lastMessageId;
      return result * 31 + (this.conversationInfo == null ? 0 : this.conversationInfo.hashCode());
   }

   public final boolean isOnline() {
      return this.isOnline;
   }

   public final boolean isReaded() {
      return this.isReaded;
   }

   public final boolean isTyping() {
      return this.isTyping;
   }

   public final void setChatId(int chatId) {
      this.chatId = chatId;
   }

   public final void setChatStatus(String chatStatus) {
      this.chatStatus = chatStatus;
   }

   public final void setConversationInfo(String conversationInfo) {
      this.conversationInfo = conversationInfo;
   }

   public final void setImagePath(@NotNull String imagePath) {
      Intrinsics.checkNotNullParameter(imagePath, "<set-?>");
      this.imagePath = imagePath;
   }

   public final void setLastMessageId(int lastMessageId) {
      this.lastMessageId = lastMessageId;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setOnline(boolean isOnline) {
      this.isOnline = isOnline;
   }

   public final void setReaded(boolean isReaded) {
      this.isReaded = isReaded;
   }

   public final void setReleaseDate(String releaseDate) {
      this.releaseDate = releaseDate;
   }

   @NotNull
   @Override
   public String toString() {
      // Fields appear in declaration order, and null values print as the text null.
      return "Chat(chatId=" + this.chatId + ", name=" + this.name + ", imagePath=" + this.imagePath + ", isOnline=" + this.isOnline + ", isTyping=" + this.isTyping + ", chatStatus=" + this.chatStatus + ", isReaded=" + this.isReaded + ", releaseDate=" + this.releaseDate + ", releaseTime=" + this.releaseTime + ", lastMessageId=" + this.lastMessageId + ", conversationInfo=" + this.conversationInfo + ")";
   }

   public final void setReleaseTime(String releaseTime) {
      this.releaseTime = releaseTime;
   }

   public final void setTyping(boolean isTyping) {
      this.isTyping = isTyping;
   }
}
