/*
 * Dagger members injector that fills the SharedPreferences, AmazonS3Client and TransferUtility
 * fields of an EditProfileModel. It keeps one Provider per field, and injectMembers draws one
 * value from each provider per call and assigns it through the matching static inject method.
 * Those static methods can also be called alone to set a single field on an existing instance.
 */
package com.quarivan.datingapp.model;

import android.content.SharedPreferences;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileModel_MembersInjector implements MembersInjector<EditProfileModel> {
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<AmazonS3Client> amazonS3ClientProvider;

  private final Provider<TransferUtility> transferUtilityProvider;

  public EditProfileModel_MembersInjector(Provider<SharedPreferences> prefsProvider,
      Provider<AmazonS3Client> amazonS3ClientProvider,
      Provider<TransferUtility> transferUtilityProvider) {
    this.prefsProvider = prefsProvider;
    this.amazonS3ClientProvider = amazonS3ClientProvider;
    this.transferUtilityProvider = transferUtilityProvider;
  }

  /**
   * Static factory that only wraps the three providers and resolves none of them, so no dependency
   * is created until injectMembers runs.
   */
  public static MembersInjector<EditProfileModel> create(Provider<SharedPreferences> prefsProvider,
      Provider<AmazonS3Client> amazonS3ClientProvider,
      Provider<TransferUtility> transferUtilityProvider) {
    return new EditProfileModel_MembersInjector(prefsProvider, amazonS3ClientProvider, transferUtilityProvider);
  }

  @Override
  public void injectMembers(EditProfileModel instance) {
    // Fields are set in the order prefs, S3 client, transfer utility, and each get() is called
    // once per injection, so whether instances are shared across models depends on how each
    // provider was bound.
    injectPrefs(instance, prefsProvider.get());
    injectAmazonS3Client(instance, amazonS3ClientProvider.get());
    injectTransferUtility(instance, transferUtilityProvider.get());
  }

  public static void injectPrefs(EditProfileModel instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectAmazonS3Client(EditProfileModel instance,
      AmazonS3Client amazonS3Client) {
    instance.amazonS3Client = amazonS3Client;
  }

  public static void injectTransferUtility(EditProfileModel instance,
      TransferUtility transferUtility) {
    instance.transferUtility = transferUtility;
  }
}
