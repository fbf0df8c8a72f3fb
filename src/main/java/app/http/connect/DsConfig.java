/*
 * Holds an optional list of directory servers, and equality, hashing and text form depend on that
 * list alone. ThreeDsController copies only the servers whose isComplete() returns true into the
 * SDK's ConfigParameters.
 */
package app.http.connect;

import app.threeds.sdk.DirectoryServer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;
import java.util.Objects;

public final class DsConfig {
   public final List<DirectoryServer> directoryServers;

   public DsConfig(List<DirectoryServer> directoryServers) {
      this.directoryServers = directoryServers;
   }

   // Bit 1 of defaultsMask replaces the list by null
   public DsConfig(List directoryServers, int defaultsMask, DefaultConstructorMarker marker) {
      this((defaultsMask & 1) != 0 ? null : directoryServers);
   }

   public final List<DirectoryServer> getDirectoryServers() {
      return this.directoryServers;
   }

   @Override
   public boolean equals(Object other) {
      // The same instance is equal at once. Otherwise the other object must be a DsConfig whose
      // list matches per Objects.equals, so two null lists count as equal.
      if (this != other) {
         if (other instanceof DsConfig) {
            DsConfig config = (DsConfig) other;
            if (Objects.equals(this.directoryServers, config.directoryServers)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      List<DirectoryServer> servers = this.directoryServers;
      int hash;
      // A null list hashes to 0, which keeps hashCode consistent with equals for two null lists.
      if (servers != null) {
         hash = servers.hashCode();
      } else {
         hash = 0;
      }

      return hash;
   }

   @Override
   public String toString() {
      return "DsConfig(directoryServers=" + this.directoryServers + ")";
   }

   /**
    * Passes mask 1, and 1 & 1 is non-zero, so the list is null.
    */
   public DsConfig() {
      this((List) null, 1, (DefaultConstructorMarker) null);
   }
}
