/*
 * Mutable, serializable value holder for one call record with six fields: an int id, a nullable
 * name and description, a non-null image path, and two int codes for type and status. The
 * no-argument constructor goes through the mask constructor, and both end in the six-argument
 * constructor, so every new instance passes its image-path null check. setImagePath repeats that
 * check afterwards. equals, hashCode and toString all cover the same six fields in declaration
 * order, so two instances whose fields all match are equal and hash alike.
 */
package com.obrirex.fakechatprank.persistence.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

public final class Call implements Serializable {
   private int callId;
   private String name;
   private String imagePath;
   private String callDescription;
   private int callType;
   private int callStatus;

   public Call() {
      // Mask 63 sets all six low bits, so every argument takes its default: id 0, null name and
      // description, an empty image path, and type and status 0.
      this(0, null, null, null, 0, 0, 63, null);
   }

   public Call(int callId, String name, @NotNull String imagePath, String callDescription, int callType, int callStatus) {
      // Throws when imagePath is null, so a Call never holds a null path; hashCode depends on this
      // because it calls imagePath.hashCode() without a guard.
      Intrinsics.checkNotNullParameter(imagePath, "imagePath");
      this.callId = callId;
      this.name = name;
      this.imagePath = imagePath;
      this.callDescription = callDescription;
      this.callType = callType;
      this.callStatus = callStatus;
   }

   // Default-arguments constructor: each set bit of mask replaces that argument with its default.
   public Call(int callId, String name, String imagePath, String callDescription, int callType, int callStatus, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 0 : callId,
         (mask & 2) != 0 ? null : name,
         (mask & 4) != 0 ? "" : imagePath,
         (mask & 8) == 0 ? callDescription : null,
         (mask & 16) != 0 ? 0 : callType,
         (mask & 32) != 0 ? 0 : callStatus);
   }

   public final String getCallDescription() {
      return this.callDescription;
   }

   public final int getCallId() {
      return this.callId;
   }

   public final int getCallStatus() {
      return this.callStatus;
   }

   public final int getCallType() {
      return this.callType;
   }

   @NotNull
   public final String getImagePath() {
      return this.imagePath;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Call)) {
         return false;
      }
      Call call = (Call)other;
      // Fields are compared in declaration order, with references going through
      // Intrinsics.areEqual, which treats two nulls as equal; the first mismatch returns false.
      if (this.callId != call.callId) {
         return false;
      }
      if (!Intrinsics.areEqual(this.name, call.name)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.imagePath, call.imagePath)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.callDescription, call.callDescription)) {
         return false;
      }
      if (this.callType != call.callType) {
         return false;
      }
      return this.callStatus == call.callStatus;
   }

   public final String getName() {
      return this.name;
   }

   public final void setCallDescription(String callDescription) {
      this.callDescription = callDescription;
   }

   public final void setCallId(int callId) {
      this.callId = callId;
   }

   @Override
   public int hashCode() {
      // Folds each field into a running value with multiplier 31, null strings counting 0, and int
      // overflow wraps silently. The last two steps give 961*r + 31*callType + callStatus for the
      // prior value r, so type 1 and status 2 add 33.
      int result = this.callId * 31 + (this.name == null ? 0 : this.name.hashCode());
      result = result * 31 + this.imagePath.hashCode();
      result = result * 31 + (this.callDescription == null ? 0 : this.callDescription.hashCode());
      result = result * 31 + this.callType;
      return result * 31 + this.callStatus;
   }

   public final void setCallStatus(int callStatus) {
      this.callStatus = callStatus;
   }

   public final void setCallType(int callType) {
      this.callType = callType;
   }

   public final void setImagePath(@NotNull String imagePath) {
      Intrinsics.checkNotNullParameter(imagePath, "<set-?>");
      this.imagePath = imagePath;
   }

   public final void setName(String name) {
      this.name = name;
   }

   @NotNull
   @Override
   public String toString() {
      return "Call(callId=" + this.callId + ", name=" + this.name + ", imagePath=" + this.imagePath + ", callDescription=" + this.callDescription + ", callType=" + this.callType + ", callStatus=" + this.callStatus + ")";
   }
}
