/*
 * Shows the available servers as one swipeable page per server type, with tabs, and switches the
 * app to the server the user picks. onCreate seeds the custom-server form values, either from
 * saved state or from the currently selected server, and then loads the server list from the
 * repository. When the list arrives, setupAdapter builds the pager. Each normal type gets a page
 * with a RecyclerView of servers, and the CUSTOM type gets a form page. Tapping a server, or
 * confirming the form, goes through connectToServerAndFinish, which asks the connector to switch
 * servers and closes the activity with RESULT_OK.
 */
package com.pelratra.android.preferences;

import android.os.Bundle;
import android.util.Pair;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.pelratra.android.common.models.Server;
import com.pelratra.android.common.models.ServerConfig;
import com.pelratra.android.common.view.PendingActionActivity;
import com.pelratra.android.common.connection.ServerConnector;
import com.pelratra.android.common.repository.ServerRepository;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.errors.ErrorDialogs;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The purpose of this activity is to serve as an easy way to change between different servers.
 */
public class SitesAdminActivity extends PendingActionActivity {

    /**
     * The bundle keys are prefixed with the full class name, so these three entries cannot clash
     * with keys written by the superclass into the same Bundle.
     */
    private static final String KEY_CUSTOM_SERVER_NEW_DOMAIN = "com.pelratra.android.preferences.SitesAdminActivity.KEY_CUSTOM_SERVER_NEW_DOMAIN";
    private static final String KEY_CUSTOM_SERVER_NEW_TRIPS_EMAIL = "com.pelratra.android.preferences.SitesAdminActivity.KEY_CUSTOM_SERVER_NEW_TRIPS_EMAIL";
    private static final String KEY_CUSTOM_SERVER_NEW_LEGAL_CONFIG = "com.pelratra.android.preferences.SitesAdminActivity.KEY_CUSTOM_SERVER_NEW_LEGAL_CONFIG";

    private ServerRepository serversRepository = org.koin.java.KoinJavaComponent.<ServerRepository>get(ServerRepository.class);
    private app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    /**
     * Holds one entry per pager page, pairing a server type with its servers. It stays empty until
     * loadServers delivers the list, so the pager adapter is only created after that point.
     */
    private List<Pair<ServerType, List<Server>>> serverList = new ArrayList<>();

    private View loadingView;

    /**
     * These three values back the custom-server form. They outlive the form's views, which the
     * pager may destroy, and they are written to and read from the instance state bundle across
     * recreation.
     */
    private String customServerDomain;
    private String customServerTripsEmailAddress;
    private LegalConfig customServerLegalConfig;

    private static class ServerListAdapter extends RecyclerView.Adapter<ServerViewHolder> {

        private final List<Server> servers;
        private final ServerType serverType;
        private final ServerConfig selectedServer;

        /**
         * A row counts as selected only if its type equals the stored server type and it matches
         * the stored server by key. DEVELOPMENT rows are matched by country name, and other types
         * by country code. For example, a PRODUCTION row with the same country code as a
         * DEVELOPMENT selection is not marked, because the types differ.
         */
        private boolean isSelectedServer(Server server, ServerType serverType) {
            if (serverType == ServerType.DEVELOPMENT) {
                return selectedServer.getCountryName().equals(server.getCountryName())
                        && serverType == selectedServer.getServerType();
            } else {
                return selectedServer.getCountryCode().equals(server.getCountryCode())
                        && serverType == selectedServer.getServerType();
            }
        }

        private ServerListAdapter(List<Server> servers, ServerType serverType, ServerConfig serverConfig) {
            this.serverType = serverType;
            this.servers = servers;
            this.selectedServer = serverConfig;
        }

        @Override
        public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sites_admin_server_list_item, parent, false);
            return new ServerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ServerViewHolder holder, int position) {
            holder.bindTo(servers.get(position), serverType, isSelectedServer(servers.get(position), serverType));
        }

        @Override
        public int getItemCount() {
            return servers.size();
        }
    }

    private static class ServerViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView domain;
        private final View selectedMarker;

        private void bindTo(Server server, ServerType serverType, boolean isSelected) {
            selectedMarker.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            name.setText(server.getCountryName());
            domain.setText(server.getDomain());
            // The listener is reset on every bind, so a recycled row always connects to the server
            // it currently shows.
            itemView.setOnClickListener((view) -> {
                connectToServerAndFinish(server, serverType, view);
            });
        }

        private ServerViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            domain = (TextView) itemView.findViewById(R.id.domain);
            selectedMarker = itemView.findViewById(R.id.selectedMarker);
        }
    }

    /**
     * This is static so the static view holder can call it. It looks up the connector and
     * schedulers through Koin, and it reaches the activity through the view's context. The
     * activity is given RESULT_OK and finished in the same call, right after the connect chain has
     * been built.
     */
    private static void connectToServerAndFinish(Server server, ServerType serverType, View view) {
        org.koin.java.KoinJavaComponent.<ServerConnector>get(ServerConnector.class)
                .connectToSelectedServer(server, serverType)
                .C(org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class).io())
                .A(com.pelratra.android.core.util.RxUtils.RX3_DO_NOTHING, com.pelratra.android.core.util.RxUtils.rx3LogExceptions());

        // This cast relies on the clicked view having been inflated with this activity as its
        // context.
        SitesAdminActivity sitesAdminActivity = ContextUtils.castContextTo(view.getContext(), SitesAdminActivity.class);
        sitesAdminActivity.setResult(RESULT_OK);
        sitesAdminActivity.finish();
    }

    /**
     * The request is registered through addSubscription. On success, the pager is built only once
     * the list is stored in serverList, because every adapter method reads that field. On failure,
     * the error goes to the crash reporter and a toast is shown, which leaves the pager without an
     * adapter.
     */
    private void loadServers() {
        addSubscription(serversRepository.getServerList()
                .S(schedulersProvider.io())
                .H(schedulersProvider.main())
                .q(() -> loadingView.setVisibility(View.GONE))
                .Q(serverList -> {
                            this.serverList = serverList;
                            setupAdapter();
                        }
                        , e -> {
                            CrashReporter.crashlytics(e);
                            Toast.makeText(this, R.string.CAN_NOT_LOAD_SITES_ADMIN_PAGE, Toast.LENGTH_SHORT).show();
                        }
                ));
    }

    /**
     * This is an inner class, not a static one, because it reads and writes the activity's
     * serverList and custom-server fields. Every page is tagged with its ServerType so that
     * destroyItem can tell the form page apart from the list pages.
     */
    private class ServersPagerAdapter extends PagerAdapter {

        private TextInputEditText domainInput;
        private Button okButton;

        private AppCompatSpinner countryValue = null;
        private AppCompatSpinner legalConfigValue = null;

        /**
         * This index points into the first group's server list. The form uses that list both to
         * fill the country spinner and to build the custom server.
         */
        private int selectedCountryPosition = 0;

        private View instantiateCustomItem(LayoutInflater inflater, ViewGroup container) {
            View view = inflater.inflate(R.layout.sites_admin_custom_server_form, container, false);
            view.setTag(ServerType.CUSTOM);
            domainInput = (TextInputEditText) view.findViewById(R.id.domainInput);
            countryValue = (AppCompatSpinner) view.findViewById(R.id.countryValue);
            legalConfigValue = (AppCompatSpinner) view.findViewById(R.id.legalConfigValue);
            okButton = (Button) view.findViewById(R.id.okButton);

            domainInput.setText(customServerDomain);


            // The country choices always come from serverList entry 0, whichever page the form is
            // on. Any earlier entry whose name equals the selected server's country is overwritten
            // by a later one, so the last match wins, and the index stays at its previous value if
            // there is no match.
            String[] countries = new String[serverList.get(0).second.size()];

            for (int i = 0; i < serverList.get(0).second.size(); i++) {
                countries[i] = serverList.get(0).second.get(i).getCountryName();

                if (serversRepository.getSelectedServer().getCountryName().equals(countries[i])) {
                    selectedCountryPosition = i;
                }
            }
            countryValue.setAdapter(new ArrayAdapter(SitesAdminActivity.this, R.layout.sites_admin_custom_server_form_spinner_item, countries));
            if (countryValue != null) {
                countryValue.setSelection(selectedCountryPosition);
            }

            // The enum names are listed in ordinal order. That lets the spinner position and
            // LegalConfig.values() index map both ways, as selectLegalConfig and the OK handler
            // rely on.
            String[] configs = new String[LegalConfig.values().length];

            for (int i = 0; i < LegalConfig.values().length; i++) {
                configs[i] = LegalConfig.values()[i].name();
            }

            legalConfigValue.setAdapter(new ArrayAdapter(SitesAdminActivity.this, R.layout.sites_admin_custom_server_form_spinner_item, configs));
            selectLegalConfig(customServerLegalConfig);
            okButton.setOnClickListener(clickedView -> {
                if (domainInput != null) {
                    customServerDomain = domainInput.getText().toString();
                    // Input that Patterns.WEB_URL rejects shows a dialog and returns early. In
                    // that case the country and legal config are not read and nothing is
                    // connected. The rejected text has, however, already replaced
                    // customServerDomain.
                    if (!Patterns.WEB_URL.matcher(customServerDomain).matches()) {
                        ErrorDialogs.showFailureDialog(SitesAdminActivity.this,
                                getString(R.string.ADMIN_SITES_WRONG_URL_MESSAGE));
                        return;
                    }
                }
                if (countryValue != null) {
                    selectedCountryPosition = countryValue.getSelectedItemPosition();
                }

                if (legalConfigValue != null) {
                    customServerLegalConfig = LegalConfig.values()[legalConfigValue.getSelectedItemPosition()];
                }
                onNewCustomServerSelected(clickedView);
            });
            container.addView(view);

            return view;
        }

        /**
         * Each list page gets its own adapter, built from the repository's current selection, so
         * its marker reflects the server chosen when the page was created.
         */
        private View instantiateServerListItem(int position, LayoutInflater inflater, ViewGroup container) {
            ServerListAdapter adapter = new ServerListAdapter(serverList.get(position).second, serverList.get(position).first, serversRepository.getSelectedServer());
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.sites_admin_server_list, container, false);
            recyclerView.setTag(serverList.get(position).first);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(SitesAdminActivity.this));
            container.addView(recyclerView);
            return recyclerView;
        }

        private void onNewCustomServerSelected(View view) {
            if (!customServerDomain.contains("http://") && !customServerDomain.contains("https://")) {
                customServerDomain = "http://" + customServerDomain;
            }
            Server newCustomServer = new Server(
                    customServerDomain,
                    serverList.get(0).second.get(selectedCountryPosition).getCountryName(),
                    serverList.get(0).second.get(selectedCountryPosition).getCountryCode(),
                    serverList.get(0).second.get(selectedCountryPosition).getCurrencyCode(),
                    false
            );

            connectToServerAndFinish(newCustomServer, ServerType.CUSTOM, view);
        }

        private void selectLegalConfig(LegalConfig config) {
            if (legalConfigValue != null) {
                // This assumes config is not null, because ordinal() is called on it. It only
                // takes effect while the form's spinner exists.
                legalConfigValue.setSelection(config.ordinal());
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so checking identity is
            // enough here.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());

            // The page type decides the layout, so the CUSTOM entry can sit at any index in
            // serverList.
            if (serverList.get(position).first == ServerType.CUSTOM) {
                return instantiateCustomItem(inflater, container);
            } else {
                return instantiateServerListItem(position, inflater, container);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);

            // Save variable which we need for later and set GUI related fields to null
            if ((ServerType) view.getTag() == ServerType.CUSTOM) {
                // The form's current input is copied back into the fields before its views go
                // away, so the values come back when the page is built again or when state is
                // saved.
                customServerDomain = domainInput.getText().toString();
                selectedCountryPosition = countryValue.getSelectedItemPosition();
                customServerLegalConfig = LegalConfig.values()[legalConfigValue.getSelectedItemPosition()];
                countryValue = null;
                domainInput = null;
            }
        }

        @Override
        public int getCount() {
            return serverList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab titles come from each type's string resource, in the same order as
            // serverList.
            return getString(serverList.get(position).first.getTitleResId());
        }
    }

    private void setupAdapter() {
        ServersPagerAdapter adapter = new ServersPagerAdapter();
        ViewPager viewPager = (ViewPager) findViewById(R.id.environmentsPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.environmentsPagerTabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        // The opening page is chosen by the selected server type's ordinal. This only lands on the
        // right tab if serverList is ordered like the ServerType enum.
        viewPager.setCurrentItem(serversRepository.getSelectedServer().getServerType().ordinal());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sites_admin_activity);
        loadingView = findViewById(R.id.loading);

        if (savedInstanceState != null) {
            customServerDomain = savedInstanceState.getString(KEY_CUSTOM_SERVER_NEW_DOMAIN);
            customServerTripsEmailAddress = savedInstanceState.getString(KEY_CUSTOM_SERVER_NEW_TRIPS_EMAIL);
            // The stored string is the enum name written by onSaveInstanceState, so valueOf
            // rebuilds the same constant.
            customServerLegalConfig = LegalConfig.valueOf(savedInstanceState.getString(KEY_CUSTOM_SERVER_NEW_LEGAL_CONFIG));
        } else {
            // On first launch, the form starts with the domain, trips email and legal config of
            // the server currently in use.
            ServerConfig serverConfig = serversRepository.getSelectedServer();
            customServerDomain = serversRepository.getSelectedServer().getDomain();
            customServerTripsEmailAddress = serverConfig.getTripsEmailAddress();
            customServerLegalConfig = serverConfig.getLegalConfig();
        }
        // The server list is loaded again on every creation, including after a configuration
        // change, because serverList itself is not saved.
        loadServers();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CUSTOM_SERVER_NEW_DOMAIN, customServerDomain);
        outState.putString(KEY_CUSTOM_SERVER_NEW_TRIPS_EMAIL, customServerTripsEmailAddress);
        // Only the constant's name is stored, to be turned back into the enum by the valueOf call
        // in onCreate. This line expects customServerLegalConfig to be non-null.
        outState.putString(KEY_CUSTOM_SERVER_NEW_LEGAL_CONFIG, customServerLegalConfig.name());
    }
}
