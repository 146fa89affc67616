package com.pelratra.android;

import androidx.databinding.DataBinderMapper;

// Integer IDs that identify each generated binding layout.
public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * Values start at 1, and no constant holds 0. Each is a private compile-time int, so it is
     * inlined wherever this class uses it, and only this class can see it. A new constant needs a
     * value no other constant holds, since each ID is meant to name exactly one layout.
     */
    private static final int LAYOUT_ACCOUNTACTIVITY = 1;
    
    private static final int LAYOUT_ACTIVITYDATESELECTOR = 2;
    
    private static final int LAYOUT_ADDEDITPLACEACTIVITY = 3;
    
    private static final int LAYOUT_ADDEDITPLACEFRAGMENT = 4;
    
    private static final int LAYOUT_AIRLINEPOLICIESVIEW = 5;
    
    private static final int LAYOUT_AIRLINEPOLICYITEMVIEW = 6;
    
    private static final int LAYOUT_AIRLINEPOLICYVIEW = 7;
    
    private static final int LAYOUT_AIRLINESFRAGMENT = 8;
    
    private static final int LAYOUT_AIRPORTSFRAGMENT = 9;
    
    private static final int LAYOUT_AVOIDAIRLINEADAPTERITEM = 10;
    
    private static final int LAYOUT_AVOIDEDBOOKINGPROVIDERADAPTERITEM = 11;
    
    private static final int LAYOUT_AVOIDEDHOTELCHAINADAPTERITEM = 12;
    
    private static final int LAYOUT_BAGGAGEFEECALCULATORBOTTOMSHEET = 13;
    
    private static final int LAYOUT_BAGGAGEFEECALCULATORBOTTOMSHEETFARESANDFEESHORIZONTALFILTER = 14;
    
    private static final int LAYOUT_BAGGAGEFEECALCULATORBOTTOMSHEETFARESANDFEESREVAMP = 15;
    
    private static final int LAYOUT_BAGGAGEINFOSECTION = 16;
    
    private static final int LAYOUT_BAGGAGEINFOSECTIONFEATUREROW = 17;
    
    private static final int LAYOUT_BASEFEATURESHOSTFRAGMENT = 18;
    
    private static final int LAYOUT_BASEFEATURESTABFRAGMENT = 19;
    
    private static final int LAYOUT_BDCLOGINSIGNUPCONTENT = 20;
    
    private static final int LAYOUT_BDCLOGINSIGNUPCONTENTKO = 21;
    
    private static final int LAYOUT_BOOKINGSITESFRAGMENT = 22;
    
    private static final int LAYOUT_CARSEARCHFORMFRAGMENT = 23;
    
    private static final int LAYOUT_CARSPECIALRATE = 24;
    
    private static final int LAYOUT_CASHBACKONBOARDINGBOTTOMSHEET = 25;
    
    private static final int LAYOUT_CASHBACKONBOARDINGCARD = 26;
    
    private static final int LAYOUT_CHANGEDISPLAYNAMEACTIVITY = 27;
    
    private static final int LAYOUT_CHANGENAMEACTIVITYNAMES = 28;
    
    private static final int LAYOUT_CHANGENAMEACTIVITYNAMESCJK = 29;
    
    private static final int LAYOUT_CHANGENAMEFRAGMENT = 30;
    
    private static final int LAYOUT_COMPOUNDSUBSCRIPTIONCHILDVIEWLAYOUT = 31;
    
    private static final int LAYOUT_COMPOUNDSUBSCRIPTIONVIEWLAYOUT = 32;
    
    private static final int LAYOUT_CURRENCIESFRAGMENT = 33;
    
    private static final int LAYOUT_CURRENCIESHEADER = 34;
    
    private static final int LAYOUT_CURRENCIESITEM = 35;
    
    private static final int LAYOUT_CUSTOMTOOLBARSEARCHHOTELRESULTSACTIVITY = 36;
    
    private static final int LAYOUT_DATASHARINGFRAGMENT = 37;
    
    private static final int LAYOUT_DEBUGVESTIGOFRAGMENT = 38;
    
    private static final int LAYOUT_DEBUGVESTIGOLOG = 39;
    
    private static final int LAYOUT_DEBUGVESTIGOPRODUCTIONLOG = 40;
    
    private static final int LAYOUT_DELETEPHONENUMBERBOTTOMSHEET = 41;
    
    private static final int LAYOUT_DETAILSPRIVATEDEALSBANNER = 42;
    
    private static final int LAYOUT_DONOTSELLMYINFORMATIONFRAGMENT = 43;
    
    private static final int LAYOUT_DRIVERAGEBOTTOMSHEET = 44;
    
    private static final int LAYOUT_ENTEREMAILFRAGMENT = 45;
    
    private static final int LAYOUT_ENTERPASSWORDFRAGMENT = 46;
    
    private static final int LAYOUT_ENTERPHONENUMBERFRAGMENT = 47;
    
    private static final int LAYOUT_EXPLOREAIRPORTLISTITEMCONTENT = 48;
    
    private static final int LAYOUT_EXPLORECOUNTRYDESTINATIONSFRAGMENT = 49;
    
    private static final int LAYOUT_EXPLORECOVIDINFOLAYOUT = 50;
    
    private static final int LAYOUT_EXPLORECOVIDINFOLISTITEM = 51;
    
    private static final int LAYOUT_EXPLOREDESTINATIONADAPTERITEM = 52;
    
    private static final int LAYOUT_EXPLOREDESTINATIONSADAPTERITEM = 53;
    
    private static final int LAYOUT_EXPLOREDESTINATIONSTITLEADAPTERITEM = 54;
    
    private static final int LAYOUT_EXPLOREDETAILSBARCHARTITEM = 55;
    
    private static final int LAYOUT_EXPLOREDETAILSBARCHARTLINE = 56;
    
    private static final int LAYOUT_EXPLOREDETAILSBARCHARTLINETITLE = 57;
    
    private static final int LAYOUT_EXPLOREDISCOVERYCARDADAPTERITEM = 58;
    
    private static final int LAYOUT_EXPLOREHORIZONTALDATESFILTER = 59;
    
    private static final int LAYOUT_EXPLOREHORIZONTALDISTANCEFILTER = 60;
    
    private static final int LAYOUT_EXPLOREHORIZONTALEMPTYSPACEADAPTERITEM = 61;
    
    /**
     * This constant holds 63 but is declared before the one holding 62. Declaration order does not
     * follow numeric order here, so read each value rather than counting lines to find an ID.
     */
    private static final int LAYOUT_EXPLOREHORIZONTALFILTERSFRAGMENT = 63;
    
    /**
     * Holds 62, one below the constant declared just above it. Swapping the two values would make
     * each ID name the other layout.
     */
    private static final int LAYOUT_EXPLOREHORIZONTALFILTERVIEW = 62;
    
    private static final int LAYOUT_EXPLOREHORIZONTALFILTERSTHEMESADATAPERITEM = 64;
    
    private static final int LAYOUT_EXPLOREHORIZONTALPRICEFILTER = 65;
    
    private static final int LAYOUT_EXPLOREHORIZONTALTHEMESFILTER = 66;
    
    private static final int LAYOUT_EXPLORELISTVIEWFRAGMENT = 67;
    
    private static final int LAYOUT_EXPLOREMAPACTIVITY = 68;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETCHEAPESTDATES = 69;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETCHEAPESTDATESCHART = 70;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETCHEAPESTDATESCHARTITEM = 71;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETCHEAPESTDATESITEM = 72;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETCHEAPESTDATESMONTHFILTER = 73;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETCHEAPESTDATESSORTING = 74;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETCITYIMAGEGALLERY = 75;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETHOTEL = 76;
    
    /**
     * Holds 78 while the next constant holds 77. This pair is numbered against declaration order,
     * like 62 and 63 above.
     */
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETHOTELS = 78;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETHOTELSPACE = 77;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETPRICEALERT = 79;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETVIEW = 80;
    
    private static final int LAYOUT_EXPLOREMAPBOTTOMSHEETWEATHER = 81;
    
    private static final int LAYOUT_EXPLOREMAPLEGENDBOTTOMSHEET = 82;
    
    private static final int LAYOUT_EXPLOREMAPLEGENDLISTITEM = 83;
    
    private static final int LAYOUT_EXPLOREPRICECHANGELAYOUT = 84;
    
    private static final int LAYOUT_EXPLOREPRICEDISCLAIMERADAPTERITEM = 85;
    
    private static final int LAYOUT_EXPLORESCHEDULEINFOLAYOUT = 86;
    
    private static final int LAYOUT_EXPLOREUPCOMINGDEPARTURESLAYOUT = 87;
    
    private static final int LAYOUT_EXPLOREUPCOMINGDEPARTURESLISTITEM = 88;
    
    private static final int LAYOUT_EXPLOREVERTICALEMPTYSPACEADAPTERITEM = 89;
    
    private static final int LAYOUT_FAREOPTIONACCORDION = 90;
    
    private static final int LAYOUT_FAREOPTIONSECTION = 91;
    
    private static final int LAYOUT_FAREOPTIONSECTIONFEATUREROW = 92;
    
    private static final int LAYOUT_FLIGHTLEGCONTAINERREVAMPVIEW = 93;
    
    private static final int LAYOUT_FLIGHTPROVIDERBADGEADAPTERITEM = 94;
    
    private static final int LAYOUT_FLIGHTSEARCHFORMFRAGMENT = 95;
    
    private static final int LAYOUT_FLIGHTSEARCHPARAMS = 96;
    
    private static final int LAYOUT_FLIGHTSEARCHRESULTSNAVIGATIONBUTTONS = 97;
    
    private static final int LAYOUT_FLIGHTSFILTERSSTOPSVIEW = 98;
    
    private static final int LAYOUT_FLIGHTSHORIZONTALFILTERBOTTOMSHEET = 99;
    
    private static final int LAYOUT_FLIGHTSHORIZONTALFILTERBUTTONS = 100;
    
    private static final int LAYOUT_FLIGHTSHORIZONTALFILTERSORTBOTTOMSHEET = 101;
    
    private static final int LAYOUT_FLIGHTSHORIZONTALFILTERSTOPSBOTTOMSHEET = 102;
    
    private static final int LAYOUT_FRAGMENTCALENDAR = 103;
    
    private static final int LAYOUT_FRAGMENTDIALOGFLIGHTRATINGINFO = 104;
    
    private static final int LAYOUT_FRAGMENTEXPLODEDHOTELDEALS = 105;
    
    private static final int LAYOUT_FRAGMENTINFODIALOG = 106;
    
    private static final int LAYOUT_FRAGMENTPRICECALENDAR = 107;
    
    private static final int LAYOUT_FRAGMENTPRICECALENDARWRAPPER = 108;
    
    private static final int LAYOUT_FRONTDOORBAGSBOTTOMSHEET = 109;
    
    private static final int LAYOUT_FRONTDOORBYCARTYPEITEM = 110;
    
    private static final int LAYOUT_FRONTDOORBYCARTYPEPROMO = 111;
    
    private static final int LAYOUT_FRONTDOORCABINCLASSBOTTOMSHEET = 112;
    
    private static final int LAYOUT_FRONTDOORCARTYPEOPTION = 113;
    
    private static final int LAYOUT_FRONTDOORCARTYPEOPTIONSBOTTOMSHEET = 114;
    
    private static final int LAYOUT_FRONTDOORCAROUSEL = 115;
    
    private static final int LAYOUT_FRONTDOORCAROUSELITEM = 116;
    
    private static final int LAYOUT_FRONTDOORCAROUSELITEMTALL = 117;
    
    private static final int LAYOUT_FRONTDOORCASHBACKPROMO = 118;
    
    private static final int LAYOUT_FRONTDOORDISPLAYFAQQUESTION = 119;
    
    private static final int LAYOUT_FRONTDOORDISPLAYMESSAGELIST = 120;
    
    private static final int LAYOUT_FRONTDOORDISPLAYWARNINGBANNER = 121;
    
    private static final int LAYOUT_FRONTDOOREXPLOREDISCOVERY = 122;
    
    private static final int LAYOUT_FRONTDOOREXPLOREPROMO = 123;
    
    private static final int LAYOUT_FRONTDOORFAQ = 124;
    
    private static final int LAYOUT_FRONTDOORFAQANSWER = 125;
    
    private static final int LAYOUT_FRONTDOORFAQLINK = 126;
    
    private static final int LAYOUT_FRONTDOORFAQQUESTION = 127;
    
    private static final int LAYOUT_FRONTDOORFEATUREANNOUNCEMENT = 128;
    
    private static final int LAYOUT_FRONTDOORFEATUREANNOUNCEMENTITEM = 129;
    
    private static final int LAYOUT_FRONTDOORFLIGHTDEALADAPTERITEM = 130;
    
    private static final int LAYOUT_FRONTDOORFLIGHTDEALS = 131;
    
    private static final int LAYOUT_FRONTDOORFRAGMENT = 132;
    
    private static final int LAYOUT_FRONTDOORGENERICLOADINGVIEW = 133;
    
    private static final int LAYOUT_FRONTDOORGUESTSBOTTOMSHEET = 134;
    
    private static final int LAYOUT_FRONTDOORGUESTSCHILDAGEVIEW = 135;
    
    private static final int LAYOUT_FRONTDOORHEROIMAGE = 136;
    
    private static final int LAYOUT_FRONTDOORLIST = 137;
    
    private static final int LAYOUT_FRONTDOORLISTITEM = 138;
    
    private static final int LAYOUT_FRONTDOORLOADINGLIST = 139;
    
    private static final int LAYOUT_FRONTDOORMEDIACAROUSELLIST = 140;
    
    private static final int LAYOUT_FRONTDOORMEDIACAROUSELUNIT = 141;
    
    private static final int LAYOUT_FRONTDOORMEDIACAROUSELUNITITEM = 142;
    
    private static final int LAYOUT_FRONTDOORMEDIACAROUSELUNITSINGLEITEM = 143;
    
    private static final int LAYOUT_FRONTDOORMESSAGEBANNER = 144;
    
    private static final int LAYOUT_FRONTDOORNEARBYHOTELITEM = 145;
    
    private static final int LAYOUT_FRONTDOORNEARBYHOTELSPROMO = 146;
    
    private static final int LAYOUT_FRONTDOORPROMOCARD = 147;
    
    private static final int LAYOUT_FRONTDOORPROPERTYTYPEOPTION = 148;
    
    private static final int LAYOUT_FRONTDOORPROPERTYTYPEOPTIONSBOTTOMSHEET = 149;
    
    private static final int LAYOUT_FRONTDOORPTCVIEW = 150;
    
    private static final int LAYOUT_FRONTDOORRECENTSEARCHES = 151;
    
    private static final int LAYOUT_FRONTDOORRECENTSEARCHESITEM = 152;
    
    private static final int LAYOUT_FRONTDOORSTARTLOGO = 153;
    
    private static final int LAYOUT_FRONTDOORSTAYSBYPROPERTYTYPEITEM = 154;
    
    private static final int LAYOUT_FRONTDOORSTAYSBYPROPERTYTYPEPROMO = 155;
    
    private static final int LAYOUT_FRONTDOORSTOPSBOTTOMSHEET = 156;
    
    /**
     * Holds 159, ahead of the two constants that hold 157 and 158. Each of the three values is
     * still used exactly once.
     */
    private static final int LAYOUT_FRONTDOORTRAVELERSBOTTOMSHEET = 159;
    
    private static final int LAYOUT_FRONTDOORTRAVELTOOLITEMVIEW = 157;
    
    private static final int LAYOUT_FRONTDOORTRAVELTOOLSPROMO = 158;
    
    private static final int LAYOUT_FRONTDOORTRIPS = 160;
    
    private static final int LAYOUT_FRONTDOORTRIPSADAPTERITEM = 161;
    
    private static final int LAYOUT_FRONTDOORWARNINGMESSAGE = 162;
    
    private static final int LAYOUT_HELPANDFEEDBACKACTIVITY = 163;
    
    private static final int LAYOUT_HORIZONTALFILTERSORTITEM = 164;
    
    private static final int LAYOUT_HORIZONTALFILTERSTOPITEM = 165;
    
    private static final int LAYOUT_HORIZONTALFILTERTIMEITEM = 166;
    
    private static final int LAYOUT_HOTELCHAINSFRAGMENT = 167;
    
    private static final int LAYOUT_HOTELDETAILSMEMBERRATE = 168;
    
    private static final int LAYOUT_HOTELDETAILSMEMBERRATEDIALOG = 169;
    
    private static final int LAYOUT_HOTELDETAILSMEMBERRATES = 170;
    
    private static final int LAYOUT_HOTELDETAILSPRICEALERTTOGGLE = 171;
    
    private static final int LAYOUT_HOTELDETAILSREVIEWDETAILS = 172;
    
    private static final int LAYOUT_HOTELDETAILSROOMSDETAILS = 173;
    
    private static final int LAYOUT_HOTELPREFERREDBADGE = 174;
    
    private static final int LAYOUT_HOTELPROPERTYTYPEBADGE = 175;
    
    private static final int LAYOUT_HOTELSEARCHFORMFRAGMENT = 176;
    
    private static final int LAYOUT_HOTELSEARCHRESULTSMAPFRAGMENT = 177;
    
    private static final int LAYOUT_HOTELSTARSROWWHITEDATABINDING = 178;
    
    private static final int LAYOUT_KAYAKHOTELEMAILSIGNUPCONFIRMATIONDIALOG = 179;
    
    private static final int LAYOUT_LAYOUTCALENDAROPTIONSFLEXHOURS = 180;
    
    private static final int LAYOUT_LAYOUTCALENDAROPTIONSPACKAGESFLEXOPTIONS = 181;
    
    private static final int LAYOUT_LAYOUTCALENDAROPTIONSTIMESELECTOR = 182;
    
    private static final int LAYOUT_LAYOUTCALENDARWEEKDAYS = 183;
    
    private static final int LAYOUT_LAYOUTHOTELDEALSCASHBACKITEM = 184;
    
    private static final int LAYOUT_LAYOUTHOTELDEALSDISCLAIMER = 185;
    
    private static final int LAYOUT_LAYOUTHOTELDEALSDISCOUNTPROMOITEM = 186;
    
    private static final int LAYOUT_LAYOUTHOTELDEALSFRENCHDISCLAIMER = 187;
    
    private static final int LAYOUT_LAYOUTHOTELDEALSNORESULTS = 188;
    
    private static final int LAYOUT_LAYOUTHOTELDEALSROOM = 189;
    
    private static final int LAYOUT_LAYOUTHOTELSECRETDEALSROOM = 190;
    
    private static final int LAYOUT_LAYOUTHOTELSUMMARYNAVIGATION = 191;
    
    private static final int LAYOUT_LAYOUTICONTABITEM = 192;
    
    private static final int LAYOUT_LAYOUTPRIVATEDEALBANNER = 193;
    
    private static final int LAYOUT_LAYOUTSUBSCRIPTIONSLIST = 194;
    
    private static final int LAYOUT_LOGINOPTIONSBOTTOMSHEET = 195;
    
    private static final int LAYOUT_LOGINSIGNUPCONTENT = 196;
    
    private static final int LAYOUT_MAGICLINKCONFIRMATIONFRAGMENT = 197;
    
    private static final int LAYOUT_NAVIGATIONDRAWERACTIVITYNAVIGATIONVIEW = 198;
    
    private static final int LAYOUT_NEARBYHOTELITEMPRICE = 199;
    
    private static final int LAYOUT_NEARBYHOTELITEMPRICEPV = 200;
    
    private static final int LAYOUT_NEWTRIPSHAREDIALOG = 201;
    
    private static final int LAYOUT_NOTIFICATIONSLISTITEM = 202;
    
    private static final int LAYOUT_NOTIFICATIONSPUSHLISTITEM = 203;
    
    private static final int LAYOUT_PACKAGESEARCHFORMFRAGMENT = 204;
    
    private static final int LAYOUT_PACKAGETRAVELERSBOTTOMSHEET = 205;
    
    private static final int LAYOUT_PAYMENTMETHODSADAPTERITEM = 206;
    
    private static final int LAYOUT_PAYMENTMETHODSFRAGMENT = 207;
    
    private static final int LAYOUT_PHONECONFIRMATIONFRAGMENT = 208;
    
    private static final int LAYOUT_PLACEADAPTERITEM = 209;
    
    private static final int LAYOUT_PLACESFRAGMENT = 210;
    
    private static final int LAYOUT_PREFERENCESFRAGMENT = 211;
    
    private static final int LAYOUT_PREFERREDAIRLINEADAPTERITEM = 212;
    
    private static final int LAYOUT_PREFERREDBOOKINGPROVIDERADAPTERITEM = 213;
    
    private static final int LAYOUT_PREFERREDHOTELCHAINADAPTERITEM = 214;
    
    /**
     * The numbering jumps from 214 to 216, and no constant in the class holds 215. Every value
     * from 1 to 214 is taken exactly once, and 216 is the highest, so it is not the same as the
     * number of constants.
     */
    private static final int LAYOUT_PRICEALERTLISTITEMCREATEALERT = 216;
    
}
