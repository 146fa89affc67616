package com.pelratra.android;

import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;

// Internal layout numbers used by the binder mapper; INTERNAL_LAYOUT_ID_LOOKUP maps
// layout resource IDs to these numbers.
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each constant is a private compile-time int, so its value is inlined where it is used, and
     * only this class can refer to it. Changing a value therefore only has to stay consistent
     * within this file. In this block each value from 215 to 390 is used once, except 216, which
     * appears nowhere here.
     */
    private static final int LAYOUT_PRICEALERTLISTITEMDELETESEARCH = 217;
    private static final int LAYOUT_PRICEALERTLISTITEMEMPTY = 218;
    private static final int LAYOUT_PRICEALERTLISTITEMERROR = 219;
    private static final int LAYOUT_PRICEALERTLISTITEMFLIGHTSEARCHEXACTDATES = 220;
    private static final int LAYOUT_PRICEALERTLISTITEMFLIGHTSEARCHLFTC = 221;
    private static final int LAYOUT_PRICEALERTLISTITEMFLIGHTSEARCHLOWESTFARES = 222;
    private static final int LAYOUT_PRICEALERTLISTITEMFLIGHTSEARCHTOPCITIES = 223;
    private static final int LAYOUT_PRICEALERTLISTITEMHOTELSEARCH = 224;
    private static final int LAYOUT_PRICEALERTLISTITEMMORELESS = 225;
    private static final int LAYOUT_PRICEALERTLISTITEMSAVEDCAR = 226;
    private static final int LAYOUT_PRICEALERTLISTITEMSAVEDFLIGHT = 227;
    private static final int LAYOUT_PRICEALERTLISTITEMSAVEDFLIGHTLEG = 228;
    private static final int LAYOUT_PRICEALERTLISTITEMSAVEDHOTEL = 229;
    /**
     * This name sorts after the PRICEALERTLISTITEM group, so it is listed below entries numbered
     * up to 229, yet its value is 215. The constants are ordered by name, not by value. Only the
     * value identifies the layout, so a new entry needs a number no other constant uses, not one
     * taken from the line above it.
     */
    private static final int LAYOUT_PRICEALERTSSTRONGOPTINDIALOG = 215;
    /**
     * Numbering resumes at 230 after the 215 entry, following on from the 229 listed before it.
     */
    private static final int LAYOUT_PROFILEACTIVITY = 230;
    private static final int LAYOUT_PROFILEADMINSECTION = 231;
    private static final int LAYOUT_PROFILEFEATURESSECTION = 232;
    private static final int LAYOUT_PROFILEINFOSECTION = 233;
    private static final int LAYOUT_PROFILELOGOUTSECTION = 234;
    private static final int LAYOUT_PROFILELOYALTYPROGRAMSSECTION = 235;
    private static final int LAYOUT_PROFILEPERSONALDETAILSSECTION = 236;
    private static final int LAYOUT_PROFILEPICTUREVIEW = 237;
    private static final int LAYOUT_PROFILESETTINGSSECTION = 238;
    private static final int LAYOUT_PROVIDERREDIRECTOVERLAY = 239;
    private static final int LAYOUT_PROVIDERSBOTTOMSHEETANCHOR = 240;
    private static final int LAYOUT_PROVIDERSBOTTOMSHEETMODAL = 241;
    private static final int LAYOUT_PUSHAUTHORIZATIONFRAGMENT = 242;
    private static final int LAYOUT_PUSHAUTHORIZATIONSUBSCRIPTIONLISTITEM = 243;
    private static final int LAYOUT_REGISTERFRAGMENT = 244;
    private static final int LAYOUT_RESETPASSWORDCONFIRMATIONFRAGMENT = 245;
    private static final int LAYOUT_RESETPASSWORDFRAGMENT = 246;
    /**
     * Both SAVEDSTREAMINGSEARCH entries, 253 and 254, come before the SAVETOTRIPS group by name
     * but after it by number; that group runs from 247 to 252. Renumbering either group to match
     * the listing order would change which layout each number stands for. Every comparison against
     * these constants in this class would then have to agree with the new values.
     */
    private static final int LAYOUT_SAVEDSTREAMINGSEARCHFLIGHTSRESULTSLISTITEMSEARCHRESULTCONTENT = 253;
    private static final int LAYOUT_SAVEDSTREAMINGSEARCHFLIGHTSRESULTSLISTITEMSEARCHRESULTLEG = 254;
    /**
     * These six run 247 to 252 and fill the gap between 246 and the 253 listed just above.
     */
    private static final int LAYOUT_SAVETOTRIPSEMPTYSAVEDITEMDIALOG = 247;
    private static final int LAYOUT_SAVETOTRIPSSAVEDITEMDIALOG = 248;
    private static final int LAYOUT_SAVETOTRIPSSAVEDITEMGROUPDIALOG = 249;
    private static final int LAYOUT_SAVETOTRIPSSAVEDITEMOTHERSEARCHGROUP = 250;
    private static final int LAYOUT_SAVETOTRIPSSELECTTRIPDIALOG = 251;
    private static final int LAYOUT_SAVETOTRIPSSELECTTRIPDIALOGITEM = 252;
    private static final int LAYOUT_SEARCHCARSSORTSELECTION = 255;
    private static final int LAYOUT_SEARCHDISPLAYMESSAGESTACKEDBANNERITEM = 256;
    private static final int LAYOUT_SEARCHMODALBOTTOMSHEET = 257;
    private static final int LAYOUT_SEARCHMODALITEM = 258;
    private static final int LAYOUT_SEARCHOPTIONSTEPPERVIEW = 259;
    private static final int LAYOUT_SEARCHSTAYSFILTERSFRAGMENTPROPERTYTYPES = 260;
    private static final int LAYOUT_SEARCHSTAYSFILTERSFRAGMENTPROPERTYTYPESOPTION = 261;
    private static final int LAYOUT_SEARCHSTAYSFILTERSNAVIGATIONPROPERTYTYPES = 262;
    private static final int LAYOUT_SEARCHSTAYSFILTERSNAVIGATIONPROPERTYTYPESITEM = 263;
    private static final int LAYOUT_SEARCHSTAYSLISTFRAGMENT = 264;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMCHEAPEROPTIONSFILTEREDBANNER = 265;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMDEALSBANNER = 266;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMEUROPEANDISCLAIMER = 267;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMFRENCHDISCLAIMER = 268;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMFRENCHDISCLAIMERFOOTER = 269;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMHSI = 270;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMHSILARGECONTENT = 271;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMHSINARROWCONTENT = 272;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMINLINEAD = 273;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMINLINEADLARGECONTENT = 274;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMINLINEADNARROWCONTENT = 275;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMK4BPOLICIESBANNER = 276;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMMULTIPLEDISPLAYMESSAGESBANNER = 277;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMMULTIPLEDISPLAYMESSAGESBANNERITEM = 278;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMNUMBEROFRESULTSBANNER = 279;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMPRIVATEDEALSTEASER = 280;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSINGLEDISPLAYMESSAGEBANNER = 281;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSORTSELECTION = 282;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAY = 283;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYBADGE = 284;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYFEATUREDAMENITY = 285;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYFREEBIE = 286;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYK4B = 287;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYLARGECONTENT = 288;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYLARGECONTENTK4B = 289;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYNARROWCONTENT = 290;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYNARROWCONTENTMAIN = 291;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMTOPDESTINATION = 292;
    private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMTOPDESTINATIONS = 293;
    private static final int LAYOUT_SEARCHSTAYSRESULTSMAPITEMSTAY = 294;
    private static final int LAYOUT_SEARCHSTAYSRESULTSMAPITEMSTAYLARGECONTENT = 295;
    private static final int LAYOUT_SEARCHSTAYSRESULTSMAPITEMSTAYNARROWCONTENT = 296;
    private static final int LAYOUT_SEARCHVERTICALTABVIEW = 297;
    private static final int LAYOUT_SECONDARYAIRPORTADAPTERITEM = 298;
    private static final int LAYOUT_SELFTRANSFERWARNINGVIEW = 299;
    private static final int LAYOUT_SETTINGSCOOKIEMANAGEMENTADDEDITDEBUGMETACOOKIEFRAGMENT = 300;
    private static final int LAYOUT_SETTINGSCOOKIEMANAGEMENTADDEDITREGULARCOOKIEFRAGMENT = 301;
    private static final int LAYOUT_SETTINGSCOOKIEMANAGEMENTCOOKIELISTFRAGMENT = 302;
    private static final int LAYOUT_SETTINGSCOOKIEMANAGEMENTFRAGMENT = 303;
    private static final int LAYOUT_SETTINGSCOOKIEMANAGEMENTLISTITEMCLEARSESSIONCOOKIES = 304;
    private static final int LAYOUT_SETTINGSCOOKIEMANAGEMENTLISTITEMDEBUGMETACOOKIE = 305;
    private static final int LAYOUT_SETTINGSCOOKIEMANAGEMENTLISTITEMREGULARCOOKIE = 306;
    private static final int LAYOUT_SETTINGSFEATURESLISTITEM = 307;
    private static final int LAYOUT_SHARETRIPUSERADAPTERITEM = 308;
    private static final int LAYOUT_SITESADMINACTIVITY = 309;
    private static final int LAYOUT_SITESADMINCUSTOMSERVERFORM = 310;
    private static final int LAYOUT_SITESADMINSERVERLIST = 311;
    private static final int LAYOUT_SITESADMINSERVERLISTITEM = 312;
    private static final int LAYOUT_SOCIALCONNECTIONSACTIVITY = 313;
    private static final int LAYOUT_SOCIALCONNECTIONSHEADERITEM = 314;
    private static final int LAYOUT_SOCIALCONNECTIONSLISTITEM = 315;
    private static final int LAYOUT_STAYDETAILSDATESPICKER = 316;
    private static final int LAYOUT_STAYDETAILSDATESPICKERWITHUNAVAILABLEHOTELDISPLAY = 317;
    private static final int LAYOUT_STREAMINGSEARCHCARRESULTSLISTITEMSEARCHRESULTLOCATION = 318;
    private static final int LAYOUT_STREAMINGSEARCHCARRESULTSLISTITEMSEARCHRESULTLOCATIONREDESIGN = 319;
    private static final int LAYOUT_STREAMINGSEARCHCARSMAPREDUXRESULTSLIST = 320;
    private static final int LAYOUT_STREAMINGSEARCHCARSMAPREDUXRESULTSLISTHEADER = 321;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMCONTENT = 322;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMSEARCHRESULT = 323;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMSEARCHRESULTBOTTOM = 324;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMSEARCHRESULTBOTTOMREDESIGN = 325;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMSEARCHRESULTCONTENTREDESIGN = 326;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMSEARCHRESULTREDESIGN = 327;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMSEARCHRESULTTOP = 328;
    private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMSEARCHRESULTTOPREDESIGN = 329;
    private static final int LAYOUT_STREAMINGSEARCHDETAILSPROVIDERSV2NAVIGATIONFLIGHTSREVAMP = 330;
    private static final int LAYOUT_STREAMINGSEARCHFILTERSYOURFILTERSENTRY = 331;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSDETAILSFLIGHTLEGFLIGHTSEGMENTREVAMP = 332;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSDETAILSFLIGHTLEGLAYOVERREVAMP = 333;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSDISPLAYMESSAGEBANNER = 334;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSFILTERSEXPOSEDFLEXIBLEOPTIONITEM = 335;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSFILTERSEXPOSEDFLEXIBLEOPTIONS = 336;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSHORIZONTALFILTERSBAGSBUTTON = 337;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSHORIZONTALFILTERSBUTTON = 338;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSHORIZONTALFILTERSLAYOUT = 339;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSHORIZONTALFILTERSSORTBUTTON = 340;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSRESULTSLISTITEMFLIGHTFEESBANNERBUTTON = 341;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSRESULTSLISTITEMPRIVATEDEALTOUNLOCK = 342;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSRESULTSLISTITEMSEARCHRESULT = 343;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSRESULTSLISTITEMSEARCHRESULTBAGSANDFEES = 344;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSRESULTSLISTITEMSEARCHRESULTBAGSANDFEESITEM = 345;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSRESULTSLISTITEMSEARCHRESULTCONTENT = 346;
    private static final int LAYOUT_STREAMINGSEARCHFLIGHTSRESULTSSORTROW = 347;
    private static final int LAYOUT_STREAMINGSEARCHHOTELSDETAILSPREFERREDINTROLAYOUT = 348;
    private static final int LAYOUT_STREAMINGSEARCHHOTELSDETAILSPRESSCOVERAGECAROUSELITEM = 349;
    private static final int LAYOUT_STREAMINGSEARCHHOTELSDETAILSPRESSCOVERAGELAYOUT = 350;
    private static final int LAYOUT_STREAMINGSEARCHHOTELSDETAILSTOPAMENITIESLAYOUT = 351;
    private static final int LAYOUT_STREAMINGSEARCHHOTELSDETAILSTOPFEATURESCAROUSELITEM = 352;
    private static final int LAYOUT_STREAMINGSEARCHHOTELSRESULTSSEARCHTHISAREABUTTON = 353;
    private static final int LAYOUT_STREAMINGSEARCHPAYMENTFEELISTITEM = 354;
    private static final int LAYOUT_STREAMINGSEARCHPAYMENTFEELISTITEMFARESANDFEESREVAMP = 355;
    private static final int LAYOUT_STREAMINGSEARCHRESULTLISTITEMFLIGHTRESULTBADGE = 356;
    private static final int LAYOUT_STREAMINGSEARCHRESULTSLISTITEMNOORLOWRESULTSAREAV2 = 357;
    private static final int LAYOUT_STREAMINGSEARCHRESULTSLISTITEMNOORLOWRESULTSFILTERV2 = 358;
    private static final int LAYOUT_STREAMINGSEARCHRESULTSLISTITEMSIMILARRESULTSTITLE = 359;
    private static final int LAYOUT_STREAMINGSEARCHRESULTSLISTITEMSIMILARRESULTSTITLEV2 = 360;
    private static final int LAYOUT_STREAMINGSEARCHRESULTSPHOENIXSAVEDLAYOUTSAVEDVIEW = 361;
    private static final int LAYOUT_STREAMINGSEARCHSTAYSDETAILSAMENITIESDIALOG = 362;
    private static final int LAYOUT_STREAMINGSEARCHSTAYSDETAILSAMENITIESSECTION = 363;
    private static final int LAYOUT_STREAMINGSEARCHSTAYSDETAILSAMENITYCATEGORY = 364;
    private static final int LAYOUT_STREAMINGSEARCHSTAYSDETAILSAMENITYGROUPEDAMENITY = 365;
    private static final int LAYOUT_STREAMINGSEARCHSTAYSDETAILSAMENITYWITHICON = 366;
    private static final int LAYOUT_STREAMINGSEARCHSTAYSDETAILSFREEBY = 367;
    private static final int LAYOUT_STREAMINGSEARCHSTAYSDETAILSGROUPEDAMENITIESSECTION = 368;
    private static final int LAYOUT_SUBSCRIPTIONSFRAGMENT = 369;
    private static final int LAYOUT_SUGGESTEDAIRLINEADAPTERITEM = 370;
    private static final int LAYOUT_SUGGESTEDAIRPORTADAPTERITEM = 371;
    private static final int LAYOUT_SUGGESTEDHOTELCHAINADAPTERITEM = 372;
    /**
     * The same pattern appears here. TRAVELERADAPTERITEM and TRAVELERSFRAGMENT, 375 and 376, are
     * listed before the TRAVELPOLICY pair, 373 and 374. If two constants shared a value, their
     * layouts could not be told apart. When adding an entry, check that its value is unique;
     * sorted order does not matter.
     */
    private static final int LAYOUT_TRAVELERADAPTERITEM = 375;
    private static final int LAYOUT_TRAVELERSFRAGMENT = 376;
    private static final int LAYOUT_TRAVELPOLICYDIALOG = 373;
    private static final int LAYOUT_TRAVELPOLICYLISTITEM = 374;
    private static final int LAYOUT_TRIPDETAILACTIVITY = 377;
    private static final int LAYOUT_TRIPDETAILSCREATENOTEACTIVITY = 378;
    /**
     * At 384 this is the highest of the TRIP entries, while the TRIPSHARE and TRIPTIMELINE entries
     * listed below it run from 379 to 383.
     */
    private static final int LAYOUT_TRIPSDISPLAYMESSAGESTACKEDBANNERITEM = 384;
    private static final int LAYOUT_TRIPSHARELETSOMEONEVIEWEDITLAYOUT = 379;
    private static final int LAYOUT_TRIPSHAREREQUESTACCESSTOTRIPDIALOG = 380;
    private static final int LAYOUT_TRIPSHARESHARELINKBYEMAILLAYOUT = 381;
    private static final int LAYOUT_TRIPSHARESUGGESTIONADAPTERITEM = 382;
    private static final int LAYOUT_TRIPTIMELINEDISPLAYMESSAGESTACKEDBANNERITEM = 383;
    private static final int LAYOUT_VIEWCALLTOACTIONMESSAGE = 385;
    private static final int LAYOUT_VIEWDATEHOUR = 386;
    private static final int LAYOUT_VIEWDATEOPTION = 387;
    private static final int LAYOUT_VIEWPACKAGEOPTION = 388;
    private static final int LAYOUT_VIEWPRICECALENDAR = 389;
    private static final int LAYOUT_VIEWPRICECALENDARITEM = 390;
    /**
     * SparseIntArray keeps its keys sorted and finds them by binary search, so resource IDs can be
     * put in any order. Its get(key) returns 0 for a key that was never put. Every layout number
     * declared here is positive, so a 0 result cannot be mistaken for a real layout. The initial
     * capacity of 390 equals the largest number declared in this block. If more layouts are added,
     * the array still works; it grows and reallocates while being filled.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(390);
}
