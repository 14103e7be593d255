/*
 * Supplies a TransferUtility by calling the module on every get. Each module call builds a new
 * TransferUtility, but every one of them is built over the same cached S3 client.
 */
package com.quarivan.datingapp.flavors;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AmazonModule_ProvideTransferUtilityFactory implements Factory<TransferUtility> {
  private final AmazonModule module;

  public AmazonModule_ProvideTransferUtilityFactory(AmazonModule module) {
    this.module = module;
  }

  @Override
  public TransferUtility get() {
    return proxyProvideTransferUtility(module);
  }

  public static AmazonModule_ProvideTransferUtilityFactory create(AmazonModule module) {
    return new AmazonModule_ProvideTransferUtilityFactory(module);
  }

  /**
   * The static form gives the same null check without a factory instance; a null result throws
   * NullPointerException with the given message.
   */
  public static TransferUtility proxyProvideTransferUtility(AmazonModule instance) {
    return Preconditions.checkNotNull(instance.provideTransferUtility(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
