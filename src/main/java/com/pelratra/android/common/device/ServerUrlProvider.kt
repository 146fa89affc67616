/*
 * Builds the base URLs of the B, M and PC servers, and returns fixed lists of cluster and
 * development server domains. Each URL getter takes a k4b flag. When the flag is true, the getter
 * returns a fixed affiliate host. Otherwise it joins a subdomain from getSubdomain with that
 * server's domain suffix. The class keeps no state, so calls need no order, and equal flags always
 * give equal URLs.
 */
package com.pelratra.android.common.device

import com.pelratra.android.common.models.Country
import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.preferences.ServerType

class ServerUrlProvider {

    /**
     * Returns the private prefix constant followed by the country code. The server type and k4b
     * flag play no part in the result.
     */
    private fun getSubdomain(countryCode: String, serverType: ServerType, isK4bServer: Boolean): String {
        return "$SWOODOO$countryCode"
    }

    /**
     * With the default false flag, the host is the subdomain built from the United States country
     * code plus the B domain suffix.
     */
    fun getBServerUrl(isK4bServer: Boolean = false): String {
        return if (isK4bServer) "https://k4b.affiliate.b.servers.example" else "https://${getSubdomain(Country.UNITED_STATES.code, ServerType.B, isK4bServer)}.b.servers.example"
    }

    /**
     * Builds a new list on each call and keeps the order written here.
     */
    fun getClusterServerList() = listOf(
        ServerDomain("https://c4.cluster.example"),
        ServerDomain("https://c5.cluster.example")
    )

    /**
     * Pairs each development host with a user label. The last entry adds an explicit port and uses
     * a different label form from the numbered ones.
     */
    fun getDevServerList() = listOf(
        ServerDomain("https://ma-lt-dev01.skydive.servers.example", "DEV_USER_01"),
        ServerDomain("https://ma-lt-dev02.skydive.servers.example", "DEV_USER_02"),
        ServerDomain("https://ma-lt-dev03.skydive.servers.example", "DEV_USER_03"),
        ServerDomain("https://ma-lt-dev04.ma.servers.example", "DEV_USER_04"),
        ServerDomain("https://ma-lt-dev05.skydive.servers.example", "DEV_USER_05"),
        ServerDomain("https://ma-lt-dev06.ma.servers.example", "DEV_USER_06"),
        ServerDomain("https://ma-lt-dev07.skydive.servers.example", "DEV_USER_07"),
        ServerDomain("https://ma-lt-dev08.ma.servers.example", "DEV_USER_08"),
        ServerDomain("https://dev09.lt.servers.example", "DEV_USER_09"),
        ServerDomain("https://ma-lt-dev10.skydive.servers.example", "DEV_USER_10"),
        ServerDomain("https://ma-lt-dev11.skydive.servers.example", "DEV_USER_11"),
        ServerDomain("https://ma-lt-dev12.skydive.servers.example", "DEV_USER_12"),
        ServerDomain("https://ma-lt-dev13.skydive.servers.example", "DEV_USER_13"),
        ServerDomain("https://ma-lt-dev14.skydive.servers.example", "DEV_USER_14"),
        ServerDomain("https://de-lt-dev15.de.servers.example", "DEV_USER_15"),
        ServerDomain("https://ma-lt-dev16.skydive.servers.example", "DEV_USER_16"),
        ServerDomain("https://ma-lt-dev17.ma.servers.example", "DEV_USER_17"),
        ServerDomain("https://ma-lt-dev18.ma.servers.example", "DEV_USER_18"),
        ServerDomain("https://ma-lt-dev19.ma.servers.example", "DEV_USER_19"),
        ServerDomain("https://c4kproxy01.c4.servers.example:4432", "KPROXY"),
    )

    /**
     * Same shape as the B getter, but the non-k4b host ends in the M suffix.
     */
    fun getMServerUrl(isK4bServer: Boolean = false): String {
        return if (isK4bServer) "https://k4b.affiliate.m.servers.example" else "https://${getSubdomain(Country.UNITED_STATES.code, ServerType.B, isK4bServer)}.m.servers.example"
    }

    /**
     * Same shape as the other getters, but with the PC server type and the PC suffix.
     */
    fun getPCServerUrl(isK4bServer: Boolean = false): String {
        return if (isK4bServer) "https://k4b.affiliate.pc.servers.example" else "https://${getSubdomain(Country.UNITED_STATES.code, ServerType.PC, isK4bServer)}.pc.servers.example"
    }

    /**
     * Prefix constants for subdomains. Only the first one is read by the code here.
     */
    companion object {
        private const val SWOODOO = "swoodoo"
        private const val KAYAK = "kayakFree"
        private const val CHEAPFLIGHTS = "cheapflights"
        private const val MOMONDO = "momondo"
        private const val HOTELSCOMBINED = "hotelscombined"
        private const val CHECKFELIX = "checkfelix"
    }
}
