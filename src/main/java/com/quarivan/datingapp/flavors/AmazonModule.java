/*
 * A Dagger module that supplies an S3 client and a TransferUtility built on it, both from the
 * context passed in. The client is created on first use and kept in the module, so the transfer
 * utility and direct injection share one client whichever is requested first.
 */
package com.quarivan.datingapp.flavors;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * S3 access with Cognito credentials, built as the upload code builds it.
 */
@Module
public class AmazonModule {
    private final Context context;
    private AmazonS3Client amazonS3Client;

    public AmazonModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public AmazonS3Client provideAmazonS3Client() {
        // The client is cached here as well as scoped by @Singleton, because
        // provideTransferUtility calls this method directly and so goes around the component's
        // scoping.
        if (amazonS3Client == null) {
            amazonS3Client = new AmazonS3Client(new CognitoCachingCredentialsProvider(context,
                    "YOUR_COGNITO_IDENTITY_POOL_ID", Regions.US_WEST_2));
        }
        return amazonS3Client;
    }

    /**
     * Uses the module's one S3 client.
     */
    @Provides
    @Singleton
    public TransferUtility provideTransferUtility() {
        return new TransferUtility(provideAmazonS3Client(), context);
    }
}
