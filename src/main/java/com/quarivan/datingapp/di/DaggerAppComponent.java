/*
 * Implements AppComponent by holding one memoizing provider per app-wide dependency and copying
 * their values into the fields of objects handed to inject. An instance can only be made through
 * builder(): all three modules must be supplied, then build() wires the providers once in
 * initialize. Each provider wrapped in DoubleCheck calls its module method on the first get() and
 * returns that same instance afterwards. As a result, every injected activity, model and
 * LocationHelper shares one SharedPreferences, one LocationHelper and so on per component.
 * IabHelper and LocationRequest are instead fetched from the modules on each use.
 */
package com.quarivan.datingapp.di;

import android.app.Activity;
import android.content.SharedPreferences;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.quarivan.datingapp.LoginActivity;
import com.quarivan.datingapp.appconstant.AppManager;
import com.quarivan.datingapp.flavors.AmazonModule;
import com.quarivan.datingapp.flavors.AmazonModule_ProvideAmazonS3ClientFactory;
import com.quarivan.datingapp.flavors.AmazonModule_ProvideTransferUtilityFactory;
import com.quarivan.datingapp.flavors.AppModule;
import com.quarivan.datingapp.flavors.AppModule_ProvideAppManagerFactory;
import com.quarivan.datingapp.flavors.AppModule_ProvideGoogleApiClientFactory;
import com.quarivan.datingapp.flavors.AppModule_ProvideIabHelperFactory;
import com.quarivan.datingapp.flavors.AppModule_ProvidesSharedPreferencesFactory;
import com.quarivan.datingapp.flavors.LocationModule;
import com.quarivan.datingapp.flavors.LocationModule_ProvideLocationHelperFactory;
import com.quarivan.datingapp.flavors.LocationModule_ProvideLocationRequestFactory;
import com.quarivan.datingapp.location.LocationHelper;
import com.quarivan.datingapp.location.LocationHelper_MembersInjector;
import com.quarivan.datingapp.model.DiscoveryModel;
import com.quarivan.datingapp.model.DiscoveryModel_MembersInjector;
import com.quarivan.datingapp.model.EditProfileModel;
import com.quarivan.datingapp.model.EditProfileModel_MembersInjector;
import com.quarivan.datingapp.model.InAppModel_MembersInjector;
import com.quarivan.datingapp.model.MainModel;
import com.quarivan.datingapp.model.MainModel_MembersInjector;
import com.quarivan.datingapp.model.MenuModel;
import com.quarivan.datingapp.model.MenuModel_MembersInjector;
import com.quarivan.datingapp.model.QuickNoteModel;
import com.quarivan.datingapp.model.ViewProfileModel;
import com.quarivan.datingapp.model.ViewProfileModel_MembersInjector;
import com.quarivan.datingapp.presenter.MainPresenter;
import com.quarivan.datingapp.presenter.MainPresenter_MembersInjector;
import com.quarivan.datingapp.view.activities.DiscoveryActivity;
import com.quarivan.datingapp.view.activities.MainActivity;
import com.quarivan.datingapp.view.activities.MainActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each Provider field below is assigned once in initialize and read by the inject helpers.
   */
  private Provider<AppManager> provideAppManagerProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<LocationHelper> provideLocationHelperProvider;

  private Provider<AmazonS3Client> provideAmazonS3ClientProvider;

  private Provider<TransferUtility> provideTransferUtilityProvider;

  private Provider<GoogleApiClient> provideGoogleApiClientProvider;

  /**
   * Kept because IabHelper and LocationRequest are requested from these modules at injection time
   * rather than through a stored provider. AmazonModule needs no field, since only its providers
   * use it.
   */
  private final AppModule appModule;

  private final LocationModule locationModule;

  private DaggerAppComponent(AppModule builderAppModule,
      LocationModule builderLocationModule,
      AmazonModule builderAmazonModule) {
    this.appModule = builderAppModule;
    this.locationModule = builderLocationModule;
    // Runs inside the constructor, so a built component never exposes unset providers.
    initialize(builderAppModule, builderLocationModule, builderAmazonModule);
  }

  /**
   * This is the only way to get an instance, since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule builderAppModule,
      final LocationModule builderLocationModule,
      final AmazonModule builderAmazonModule) {
      // DoubleCheck.provider wraps the factory so that the first get() runs the module's provide
      // method under a lock and later get() calls return the cached result. For example, two
      // MainActivity injections receive the same SharedPreferences object.
      this.provideAppManagerProvider = DoubleCheck.provider(AppModule_ProvideAppManagerFactory.create(builderAppModule));
      this.providesSharedPreferencesProvider = DoubleCheck.provider(AppModule_ProvidesSharedPreferencesFactory.create(builderAppModule));
      // The LocationHelper given to MainActivity, MainModel and ViewProfileModel comes from this
      // one provider.
      this.provideLocationHelperProvider = DoubleCheck.provider(LocationModule_ProvideLocationHelperFactory.create(builderLocationModule));
      this.provideAmazonS3ClientProvider = DoubleCheck.provider(AmazonModule_ProvideAmazonS3ClientFactory.create(builderAmazonModule));
      this.provideTransferUtilityProvider = DoubleCheck.provider(AmazonModule_ProvideTransferUtilityFactory.create(builderAmazonModule));
      this.provideGoogleApiClientProvider = DoubleCheck.provider(AppModule_ProvideGoogleApiClientFactory.create(builderAppModule));
  }

  /**
   * The body is empty, so the passed activity is left as it was. The same holds for LoginActivity,
   * DiscoveryActivity and QuickNoteModel below.
   */
  @Override
  public void inject(Activity activity) {

  }

  @Override
  public void inject(LoginActivity loginActivity) {

  }

  @Override
  public void inject(DiscoveryActivity discoveryActivity) {

  }

  @Override
  public void inject(MainActivity mainActivity) {
    // Sets prefs, LocationHelper and GoogleApiClient on the activity. All three come from cached
    // providers, so they match what the models receive.
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(MainPresenter mainPresenter) {
    injectMainPresenter(mainPresenter);
  }

  @Override
  public void inject(MainModel mainModel) {
    injectMainModel(mainModel);
  }

  @Override
  public void inject(ViewProfileModel viewProfileModel) {
    injectViewProfileModel(viewProfileModel);
  }

  @Override
  public void inject(EditProfileModel editProfileModel) {
    injectEditProfileModel(editProfileModel);
  }

  @Override
  public void inject(MenuModel menuModel) {
    injectMenuModel(menuModel);
  }

  @Override
  public void inject(DiscoveryModel discoveryModel) {
    injectDiscoveryModel(discoveryModel);
  }

  @Override
  public void inject(QuickNoteModel quickNoteModel) {

  }

  @Override
  public void inject(LocationHelper locationHelper) {
    injectLocationHelper(locationHelper);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectPrefs(instance, providesSharedPreferencesProvider.get());
    MainActivity_MembersInjector.injectLocationHelper(instance, provideLocationHelperProvider.get());
    MainActivity_MembersInjector.injectGoogleApiClient(instance, provideGoogleApiClientProvider.get());
    return instance;
  }

  /**
   * MainPresenter gets the shared AppManager and SharedPreferences.
   */
  private MainPresenter injectMainPresenter(MainPresenter instance) {
    MainPresenter_MembersInjector.injectAppManager(instance, provideAppManagerProvider.get());
    MainPresenter_MembersInjector.injectPrefs(instance, providesSharedPreferencesProvider.get());
    return instance;
  }

  private MainModel injectMainModel(MainModel instance) {
    // The IabHelper comes from the module method without caching, so that method is called on each
    // use. For one MainModel it is called twice: once for the InAppModel injector and once for
    // MainModel's.
    InAppModel_MembersInjector.injectIabHelper(instance, AppModule_ProvideIabHelperFactory.proxyProvideIabHelper(appModule));
    // The InAppModel injector runs first and the MainModel injector second. Both prefs calls pass
    // the same cached SharedPreferences.
    InAppModel_MembersInjector.injectPrefs(instance, providesSharedPreferencesProvider.get());
    MainModel_MembersInjector.injectLocationHelper(instance, provideLocationHelperProvider.get());
    MainModel_MembersInjector.injectPrefs(instance, providesSharedPreferencesProvider.get());
    MainModel_MembersInjector.injectIabHelper(instance, AppModule_ProvideIabHelperFactory.proxyProvideIabHelper(appModule));
    return instance;
  }

  private ViewProfileModel injectViewProfileModel(ViewProfileModel instance) {
    // Uses the same two-stage order as MainModel, and ViewProfileModel's injector also adds the
    // shared LocationHelper.
    InAppModel_MembersInjector.injectIabHelper(instance, AppModule_ProvideIabHelperFactory.proxyProvideIabHelper(appModule));
    InAppModel_MembersInjector.injectPrefs(instance, providesSharedPreferencesProvider.get());
    ViewProfileModel_MembersInjector.injectPrefs(instance, providesSharedPreferencesProvider.get());
    ViewProfileModel_MembersInjector.injectIabHelper(instance, AppModule_ProvideIabHelperFactory.proxyProvideIabHelper(appModule));
    ViewProfileModel_MembersInjector.injectLocationHelper(instance, provideLocationHelperProvider.get());
    return instance;
  }

  private EditProfileModel injectEditProfileModel(EditProfileModel instance) {
    EditProfileModel_MembersInjector.injectPrefs(instance, providesSharedPreferencesProvider.get());
    // The S3 client and transfer utility are each cached, so every EditProfileModel shares one of
    // each per component.
    EditProfileModel_MembersInjector.injectAmazonS3Client(instance, provideAmazonS3ClientProvider.get());
    EditProfileModel_MembersInjector.injectTransferUtility(instance, provideTransferUtilityProvider.get());
    return instance;
  }

  private MenuModel injectMenuModel(MenuModel instance) {
    // MenuModel gets the InAppModel pair plus its own prefs, but no LocationHelper.
    InAppModel_MembersInjector.injectIabHelper(instance, AppModule_ProvideIabHelperFactory.proxyProvideIabHelper(appModule));
    InAppModel_MembersInjector.injectPrefs(instance, providesSharedPreferencesProvider.get());
    MenuModel_MembersInjector.injectPrefs(instance, providesSharedPreferencesProvider.get());
    return instance;
  }

  private DiscoveryModel injectDiscoveryModel(DiscoveryModel instance) {
    DiscoveryModel_MembersInjector.injectPrefs(instance, providesSharedPreferencesProvider.get());
    return instance;
  }

  private LocationHelper injectLocationHelper(LocationHelper instance) {
    LocationHelper_MembersInjector.injectGoogleApiClient(instance, provideGoogleApiClientProvider.get());
    // Like IabHelper, LocationRequest bypasses caching: the module method runs for each
    // LocationHelper injected.
    LocationHelper_MembersInjector.injectLocationRequest(instance, LocationModule_ProvideLocationRequestFactory.proxyProvideLocationRequest(locationModule));
    return instance;
  }

  /**
   * Collects the modules. Each setter rejects null at once through checkNotNull, and build()
   * throws if any of the three was never set.
   */
  public static final class Builder {
    private AppModule appModule;

    private LocationModule locationModule;

    private AmazonModule amazonModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder locationModule(LocationModule locationModule) {
      this.locationModule = Preconditions.checkNotNull(locationModule);
      return this;
    }

    public Builder amazonModule(AmazonModule amazonModule) {
      this.amazonModule = Preconditions.checkNotNull(amazonModule);
      return this;
    }

    /**
     * Each build() creates a separate component with its own provider caches, so objects injected
     * by two components do not share these instances.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(locationModule, LocationModule.class);
      Preconditions.checkBuilderRequirement(amazonModule, AmazonModule.class);
      return new DaggerAppComponent(appModule, locationModule, amazonModule);
    }
  }
}
