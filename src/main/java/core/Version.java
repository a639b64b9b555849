package core;

import kotlin.ranges.IntRange;

import lang.Checks;

public final class Version implements Comparable {
   public static final Version CURRENT = new Version();
   public final int code;
   public final int major;
   public final int minor;
   public final int patch;

   public Version() {
      boolean valid = false;
      this.major = 1;
      this.minor = 7;
      this.patch = 20;
      boolean inRange;
      if((new IntRange(0, 255)).contains(this.major) && (new IntRange(0, 255)).contains(this.minor) && (new IntRange(0, 255)).contains(this.patch)) {
         inRange = true;
      } else {
         inRange = false;
      }

      if(inRange) {
         valid = true;
      }

      // A component outside the checked range throws here, so a built Version always has a packed
      // code.
      if(!valid) {
         throw new IllegalArgumentException(("Version components are out of range: " + this.major + '.' + this.minor + '.' + this.patch).toString());
      } else {
         // Packs the components into one comparable number
         this.code = this.major << 16 | this.minor << 8 | this.patch;
      }
   }

   public int compareTo(Object other) {
      Version version = (Version)other;
      Checks.checkParam(version, "other");
      // Order follows major, then minor, then patch, because each sits in its own byte of code.
      return this.code - version.code;
   }

   public boolean equals(Object other) {
      boolean same = true;
      Version version;
      if(this == other) {
         version = this;
      } else {
         if(other instanceof Version) {
            version = (Version)other;
         } else {
            version = null;
         }

         if(version == null) {
            return false;
         }
      }

      // Equality uses only the packed code, matching hashCode and compareTo.
      if(this.code != version.code) {
         same = false;
      }

      return same;
   }

   public int hashCode() {
      return this.code;
   }

   public String toString() {
      return this.major + "." + this.minor + "." + this.patch;
   }
}
