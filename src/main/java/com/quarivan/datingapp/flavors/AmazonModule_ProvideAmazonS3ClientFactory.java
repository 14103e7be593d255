/*
 * Supplies the S3 client by calling the module's provider on every get. Because that provider
 * caches its client, repeated calls return the same object.
 */
package com.quarivan.datingapp.flavors;

import com.amazonaws.services.s3.AmazonS3Client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AmazonModule_ProvideAmazonS3ClientFactory implements Factory<AmazonS3Client> {
  private final AmazonModule module;

  public AmazonModule_ProvideAmazonS3ClientFactory(AmazonModule module) {
    this.module = module;
  }

  @Override
  public AmazonS3Client get() {
    return proxyProvideAmazonS3Client(module);
  }

  public static AmazonModule_ProvideAmazonS3ClientFactory create(AmazonModule module) {
    return new AmazonModule_ProvideAmazonS3ClientFactory(module);
  }

  /**
   * If the module ever returns null, this throws NullPointerException with the given message
   * instead of handing null to an injected field.
   */
  public static AmazonS3Client proxyProvideAmazonS3Client(AmazonModule instance) {
    return Preconditions.checkNotNull(instance.provideAmazonS3Client(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
