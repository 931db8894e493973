/*
 * Mutable, serializable value holder for one status entry: an int id, a nullable name and
 * description, a non-null image path and a viewed flag. Every constructor passes through the
 * five-argument one, which rejects a null image path. setImagePath keeps that rule afterwards.
 * equals, hashCode and toString cover all five fields in declaration order.
 */
package com.obrirex.fakechatprank.persistence.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

public final class Status implements Serializable {
   private int statusId;
   private String name;
   @NotNull
   private String imagePath;
   private String statusDescription;
   private boolean isViewed;

   public Status() {
      // Mask 31 sets all five low bits, giving id 0, a null name and description, an empty image
      // path and isViewed false.
      this(0, null, null, null, false, 31, null);
   }

   public Status(int statusId, String name, @NotNull String imagePath, String statusDescription, boolean isViewed) {
      // Throws on null, which lets hashCode call imagePath.hashCode() without a guard.
      Intrinsics.checkNotNullParameter(imagePath, "imagePath");
      this.statusId = statusId;
      this.name = name;
      this.imagePath = imagePath;
      this.statusDescription = statusDescription;
      this.isViewed = isViewed;
   }

   // Default-arguments constructor: each set bit of mask replaces that argument with its default.
   public Status(int statusId, String name, String imagePath, String statusDescription, boolean isViewed, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 0 : statusId,
         (mask & 2) != 0 ? null : name,
         (mask & 4) != 0 ? "" : imagePath,
         (mask & 8) == 0 ? statusDescription : null,
         (mask & 16) != 0 ? false : isViewed);
   }

   @NotNull
   public final String getImagePath() {
      return this.imagePath;
   }

   public final String getName() {
      return this.name;
   }

   public final String getStatusDescription() {
      return this.statusDescription;
   }

   public final int getStatusId() {
      return this.statusId;
   }

   public final boolean isViewed() {
      return this.isViewed;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Status)) {
         return false;
      }
      Status status = (Status)other;
      // The id is compared first, then the strings null-safely through Intrinsics.areEqual, and
      // the viewed flag last with ==.
      if (this.statusId != status.statusId) {
         return false;
      }
      if (!Intrinsics.areEqual(this.name, status.name)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.imagePath, status.imagePath)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.statusDescription, status.statusDescription)) {
         return false;
      }
      return this.isViewed == status.isViewed;
   }

   public final void setImagePath(@NotNull String imagePath) {
      Intrinsics.checkNotNullParameter(imagePath, "<set-?>");
      this.imagePath = imagePath;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setStatusDescription(String statusDescription) {
      this.statusDescription = statusDescription;
   }

   @Override
   public int hashCode() {
      // The running value is multiplied by 31 per field; null strings add 0, and isViewed adds 1
      // when true. statusId 3 with a null name starts at 93. With prior value r, viewed true ends
      // at r*31+1 and viewed false at r*31.
      int result = this.statusId * 31 + (this.name == null ? 0 : this.name.hashCode());
      result = result * 31 + this.imagePath.hashCode();
      result = result * 31 + (this.statusDescription == null ? 0 : this.statusDescription.hashCode());
      return result * 31 + (this.isViewed ? 1 : 0);
   }

   public final void setStatusId(int statusId) {
      this.statusId = statusId;
   }

   public final void setViewed(boolean isViewed) {
      this.isViewed = isViewed;
   }

   @NotNull
   @Override
   public String toString() {
      return "Status(statusId=" + this.statusId + ", name=" + this.name + ", imagePath=" + this.imagePath + ", statusDescription=" + this.statusDescription + ", isViewed=" + this.isViewed + ")";
   }
}
