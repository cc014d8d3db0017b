/*
 * Supplies the default text for the portlet consumer design-time tooling as a
 * java.util.ListResourceBundle. Each public String constant is a lookup key whose value is the
 * same text as its own name, and the static contents table pairs those keys with display text.
 * Text is looked up by passing one of these constants to getString or getObject, so a mistyped key
 * fails to compile instead of failing at lookup time. The base class calls getContents when it
 * first needs a key and builds its lookup map from the returned rows. Entries holding {0}, {1} or
 * {2} are MessageFormat-style patterns whose arguments the caller supplies; the rest are plain
 * labels, titles, hints and log lines.
 */
package oracle.adfdtinternal.model.portlet.resource;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so getContents is the only member the platform requires.
 * ResourceBundle.getBundle finds this class by its fully qualified name as the base bundle for
 * that name. A key that has no row in contents, and no value in any parent bundle, makes getString
 * throw MissingResourceException rather than return null.
 */
public class ExtRes extends ListResourceBundle {
    /**
     * Every key constant here keeps one rule: the string value equals the field name. Rows in
     * contents refer to the constant, not a literal, so a changed value still matches its row.
     * Code that looks a key up by its literal string would stop matching, though.
     */
    public static final String WELCOME = "WELCOME";
    public static final String FINISH = "FINISH";
    /**
     * Despite the general name, the text stored under NAME is the producer registration name
     * label, and it ends in a colon like the other field labels in this table.
     */
    public static final String NAME = "NAME";

    /**
     * The proxy keys form one group: a description, the host and port labels, the USE_PROXY option
     * text and the PROXY_DETAILS section title. ERROR_INVALID_PROXY_INFO tells the user to clear
     * the Use Proxy check box, so rewording USE_PROXY leaves that error naming a control whose
     * label no longer reads that way.
     */
    public static final String HTTP_PROXY_DESC = "HTTP_PROXY_DESC";
    public static final String PROXY_HOST = "PROXY_HOST";
    public static final String PROXY_PORT = "PROXY_PORT";
    public static final String USE_PROXY = "USE_PROXY";
    public static final String PROXY_DETAILS = "PROXY_DETAILS";
    /**
     * The four PANEL_TITLE_* texts carry no placeholders. Despite its name, PANEL_TITLE_GENERAL's
     * text asks the user to specify the producer name, not general settings.
     */
    public static final String PANEL_TITLE_GENERAL = "PANEL_TITLE_GENERAL";
    public static final String PANEL_TITLE_CONNECTION = "PANEL_TITLE_CONNECTION";
    public static final String PANEL_TITLE_REGISTRATION_DETAILS = "PANEL_TITLE_REGISTRATION_DETAILS";
    public static final String PANEL_TITLE_USER_CATEGORIES = "PANEL_TITLE_USER_CATEGORIES";
    /**
     * Question text with one placeholder, {0}, for the producer. PRODUCER_REFRESH_TITLE holds the
     * matching short title, which has no placeholder.
     */
    public static final String PRODUCER_REFRESH_MSG = "PRODUCER_REFRESH_MSG";
    public static final String PRODUCER_REFRESH_TITLE = "PRODUCER_REFRESH_TITLE";
    /**
     * The wording under the *_DELETE_* keys and MENU_ITEM_DELETE_PRODUCER says deregister, not
     * delete. PRODUCER_DELETE_MSG also tells the user that registration data is removed on both
     * sides, so the key names and the visible verb differ.
     */
    public static final String PRODUCER_DELETE_MSG = "PRODUCER_DELETE_MSG";
    public static final String PRODUCER_DELETE_TITLE = "PRODUCER_DELETE_TITLE";
    /**
     * Text reads Add Portlet. The ERROR_PORTLET_CLONE and ERROR_PORTLET_CLONE_HTTP messages
     * likewise say add, so the word clone appears only in key names.
     */
    public static final String PORTLET_CLONE_TITLE = "PORTLET_CLONE_TITLE";
    /**
     * The completion and in-progress texts from here through PRODUCER_DELETE_IN_PROGRESS each take
     * the producer in {0}, except PRODUCER_REGISTER_FROM_ADF_LIB, which has no placeholder.
     * MessageFormat silently ignores an argument passed to that entry.
     */
    public static final String PRODUCER_REFRESH_COMPLETE = "PRODUCER_REFRESH_COMPLETE";
    public static final String PRODUCER_REFRESH_IN_PROGRESS = "PRODUCER_REFRESH_IN_PROGRESS";
    public static final String PRODUCER_REGISTER_IN_PROGRESS = "PRODUCER_REGISTER_IN_PROGRESS";
    public static final String PRODUCER_REGISTER_FROM_ADF_LIB = "PRODUCER_REGISTER_FROM_ADF_LIB";
    public static final String PRODUCER_DELETE_COMPLETE = "PRODUCER_DELETE_COMPLETE";
    public static final String PRODUCER_DELETE_IN_PROGRESS = "PRODUCER_DELETE_IN_PROGRESS";
    /**
     * The two test-connection titles have no placeholder. The in-progress, success and failure
     * texts each take the connection in {0}; for example, an argument of prod1 gives Connection to
     * prod1 failed.
     */
    public static final String PRODUCER_TEST_CONN_TITLE = "PRODUCER_TEST_CONN_TITLE";
    public static final String PRODUCER_TEST_CONN_PROGRESS_TITLE = "PRODUCER_TEST_CONN_PROGRESS_TITLE";
    public static final String PRODUCER_TEST_CONN_IN_PROGRESS = "PRODUCER_TEST_CONN_IN_PROGRESS";
    public static final String PRODUCER_TEST_CONN_SUCCESS = "PRODUCER_TEST_CONN_SUCCESS";
    public static final String PRODUCER_TEST_CONN_FAILED = "PRODUCER_TEST_CONN_FAILED";
    /**
     * INVALID_DROP_TARGET holds a short title-style text. The keys that follow, down to
     * INEXISTENT_PORTLET_NODE_CONN, hold the individual reasons a portlet drop can be refused.
     */
    public static final String INVALID_DROP_TARGET = "INVALID_DROP_TARGET";
    /**
     * SOURCE_PTL_APP_NOT_SAME_AS_PAGE and NOT_SAME_APPLICATION carry the same meaning in different
     * wording. Changing one text does not change the other.
     */
    public static final String SOURCE_PTL_APP_NOT_SAME_AS_PAGE = "SOURCE_PTL_APP_NOT_SAME_AS_PAGE";
    public static final String NOT_SAME_APPLICATION = "NOT_SAME_APPLICATION";
    public static final String CANNOT_DROP_PORTLET_INSIDE_PORTLET = "CANNOT_DROP_PORTLET_INSIDE_PORTLET";
    public static final String CANNOT_DROP_PORTLET_INSIDE_HTML_FORM = "CANNOT_DROP_PORTLET_INSIDE_HTML_FORM";
    /**
     * The {0} sits between the article a and the word tag, so the argument must be a bare tag
     * name. For example, form yields A portlet cannot be dropped inside a form tag.
     */
    public static final String CANNOT_DROP_PORTLET_INSIDE_TAG = "CANNOT_DROP_PORTLET_INSIDE_TAG";
    public static final String INVALID_DRAG_SOURCE = "INVALID_DRAG_SOURCE";
    /**
     * This text has no placeholder, whereas INEXISTENT_PORTLET_NODE_CONN puts the connection in
     * parentheses through {0`}. Pick between them by whether the connection is known.
     */
    public static final String CONN_OF_DROPPED_PORTLET_DOES_NOT_EXIST = "CONN_OF_DROPPED_PORTLET_DOES_NOT_EXIST";
    public static final String INVALID_PRODUCER_CONNECTION = "INVALID_PRODUCER_CONNECTION";
    public static final String INEXISTENT_PORTLET_NODE_CONN = "INEXISTENT_PORTLET_NODE_CONN";
    /**
     * Log-style lines, each with the application in {0}. The text of FILTER_PPM_INIT reports a
     * successful retrieval, not a filter, despite the key name.
     */
    public static final String FILTER_PPM_INIT = "FILTER_PPM_INIT";
    public static final String ADF_CONFIG_NOT_INIT = "ADF_CONFIG_NOT_INIT";
    /**
     * The two New ... entries end with an ellipsis; the other menu texts in this group do not.
     * MENU_ITEM_EDIT_PRODUCER and MENU_ITEM_DELETE_PRODUCER are single words, Edit and Deregister.
     */
    public static final String MENU_ITEM_NEW_PDK_PROVIDER = "MENU_ITEM_NEW_PDK_PROVIDER";
    public static final String MENU_ITEM_NEW_WSRP_PROVIDER = "MENU_ITEM_NEW_WSRP_PROVIDER";
    public static final String MENU_ITEM_REFRESH_PRODUCER = "MENU_ITEM_REFRESH_PRODUCER";
    public static final String MENU_ITEM_EDIT_PRODUCER = "MENU_ITEM_EDIT_PRODUCER";
    public static final String MENU_ITEM_DELETE_PRODUCER = "MENU_ITEM_DELETE_PRODUCER";
    public static final String MENU_ITEM_TEST_CONNECTION = "MENU_ITEM_TEST_CONNECTION";
    /**
     * Text reads Complete Producer Registration, matching the wording of INCOMPLETE_REGISTRATION,
     * which tells the user to complete the registration before editing properties.
     */
    public static final String MENU_ITEM_REGISTER_PRODUCER = "MENU_ITEM_REGISTER_PRODUCER";
    /**
     * Button texts with no placeholders. POST_UPDATE_REFRESH describes its three choices as Yes,
     * No and Cancel, while these buttons read Save and Refresh, Save without Refresh and Cancel.
     */
    public static final String BUTTON_SAVE_AND_REFRESH = "BUTTON_SAVE_AND_REFRESH";
    public static final String BUTTON_SAVE_DO_NOT_REFRESH = "BUTTON_SAVE_DO_NOT_REFRESH";
    public static final String BUTTON_CANCEL = "BUTTON_CANCEL";
    /**
     * PRODUCER and PORTLET are bare nouns. PORTLET_RENDERER_DEFAULT_PORTLET_DISP_NAME holds the
     * same word Portlet under a separate key.
     */
    public static final String PRODUCER = "PRODUCER";
    public static final String PORTLET = "PORTLET";
    /**
     * Formats as Portlet ID = followed by the argument; an argument p1 gives Portlet ID = p1. If
     * the argument is a Number, MessageFormat applies locale grouping, so 12345 would show as
     * 12,345 in an English locale.
     */
    public static final String PORTLET_ID = "PORTLET_ID";
    /**
     * Progress and log lines with no placeholders, covering tag creation, its success or failure,
     * and plugin creation.
     */
    public static final String PORTLET_TAG_CREATION = "PORTLET_TAG_CREATION";
    public static final String PORTLET_TAG_CREATE_SUCCESS = "PORTLET_TAG_CREATE_SUCCESS";
    public static final String PORTLET_TAG_CREATE_FAILED = "PORTLET_TAG_CREATE_FAILED";
    public static final String PORTLET_PLUGIN_CREATE = "PORTLET_PLUGIN_CREATE";
    /**
     * Two ordered placeholders: {0} is the portlet name and {1} is the URL. Swapping the arguments
     * swaps them in the output.
     */
    public static final String PORTLET_NODE_TRANSFERRED = "PORTLET_NODE_TRANSFERRED";
    /**
     * Success line for the transform factory registration. ERROR_PORTLET_PLUGIN_FACTORY_REG holds
     * the matching failure text with the same class name.
     */
    public static final String PORTLET_PLUGIN_FACTORY_REG_SUCCESS = "PORTLET_PLUGIN_FACTORY_REG_SUCCESS";
    public static final String RESOURCE_NOT_PORTLET = "RESOURCE_NOT_PORTLET";
    /**
     * These texts say provider rather than producer; {0} is the provider ID.
     * ERROR_CHECK_PROVIDER_EXISTS holds the failure text for the same check, with the ID also in
     * {0}.
     */
    public static final String PROVIDER_REGISTERED_YES = "PROVIDER_REGISTERED_YES";
    public static final String PROVIDER_REGISTERED_NO = "PROVIDER_REGISTERED_NO";
    /**
     * The two CONNECTION_LOCATION prompt texts end with a colon. The RESOURCE_PALETTE and
     * APP_RESOURCES texts are bare place names with no colon.
     */
    public static final String CONNECTION_LOCATION_CURRENT = "CONNECTION_LOCATION_CURRENT";
    public static final String CONNECTION_LOCATION_CREATE = "CONNECTION_LOCATION_CREATE";
    public static final String CONNECTION_LOCATION_RESOURCE_PALETTE = "CONNECTION_LOCATION_RESOURCE_PALETTE";
    public static final String CONNECTION_LOCATION_APP_RESOURCES = "CONNECTION_LOCATION_APP_RESOURCES";
    /**
     * Dialog title with no placeholder. ERROR_PRODUCER_VALIDATE holds the matching failure text
     * with the producer in {0}.
     */
    public static final String PRODUCER_VALIDATION = "PRODUCER_VALIDATION";
    /**
     * The three not-found texts carry no placeholder, so they cannot name the connection or
     * producer involved.
     */
    public static final String SELECTED_CONNECTION_NOT_FOUND = "SELECTED_CONNECTION_NOT_FOUND";
    public static final String URL_OF_CONN_NOT_FOUND = "URL_OF_CONN_NOT_FOUND";
    public static final String SELECTED_PRODUCER_NOT_FOUND = "SELECTED_PRODUCER_NOT_FOUND";
    /**
     * Yes-or-no question with no placeholder.
     */
    public static final String APP_CONTAINS_PORTLET_PRODUCER = "APP_CONTAINS_PORTLET_PRODUCER";
    /**
     * Same text as WSRP_REG_CONF_TITLE under a separate key; editing one leaves the other
     * unchanged.
     */
    public static final String PROV_REG_TITLE = "PROV_REG_TITLE";
  
    /**
     * Label stating the unit as seconds. ERR_INVALID_TIMEOUT holds the plain validation text, and
     * ERR_EXC_INVALID_TIMEOUT holds the version that carries the offending value in {0}.
     */
    public static final String DEF_TIMEOUT = "DEF_TIMEOUT";
    /**
     * Long confirmation text with the producer in {0}. Its three choices are named Yes, No and
     * Cancel, and it explains what each one does to the pending changes.
     */
    public static final String POST_UPDATE_REFRESH = "POST_UPDATE_REFRESH";
    /**
     * Label and hint for choosing a project. INFO_PROJECT_REQUIRED and ERR_PROJECT_NOT_SELECTED
     * both say a project is needed to register a producer, with different wording.
     */
    public static final String TARGET_PROJECT = "TARGET_PROJECT";
    public static final String TARGET_PROJECT_HINT = "TARGET_PROJECT_HINT";
    /**
     * Tooltip, title and no-selection texts for the external application controls.
     * ERROR_EXTERNAL_APP_NOT_SELECTED is the related text shown when the association option is
     * checked but nothing is chosen.
     */
    public static final String NEW_EXT_APP_TOOLTIP = "NEW_EXT_APP_TOOLTIP";
    public static final String EDIT_EXT_APP_TOOLTIP = "EDIT_EXT_APP_TOOLTIP";
    public static final String EDIT_EXT_APP_TITLE = "EDIT_EXT_APP_TITLE";
    public static final String EDIT_EXT_APP_NO_SELECTION = "EDIT_EXT_APP_NO_SELECTION";
    /**
     * The URL goes in {0} inside square brackets, so an empty argument still shows as [] and
     * leading or trailing spaces stay visible.
     */
    public static final String INVALID_PRODUCER_URL = "INVALID_PRODUCER_URL";
    /**
     * Title, hint and the two portlet tag type choices; none has a placeholder.
     * ERROR_PORTLET_TAG_TYPE holds the text for when the type cannot be determined.
     */
    public static final String PORTLET_TAG_TYPE_SELECT_TITLE = "PORTLET_TAG_TYPE_SELECT_TITLE";
    public static final String PORTLET_TAG_TYPE_SELECT_HINT = "PORTLET_TAG_TYPE_SELECT_HINT";
    public static final String PORTLET_TAG_TYPE_RICH = "PORTLET_TAG_TYPE_RICH";
    public static final String PORTLET_TAG_TYPE_HTML = "PORTLET_TAG_TYPE_HTML";
    /**
     * The spelling OFFERRED in the key stands as written; the stored text spells Offered. The two
     * binding choices carry no placeholders.
     */
    public static final String PORTLET_BINDING_TYPE_OFFERRED = "PORTLET_BINDING_TYPE_OFFERRED";
    public static final String PORTLET_BINDING_TYPE_INSTANCE = "PORTLET_BINDING_TYPE_INSTANCE";
    /**
     * The whole text is two placeholders joined by space, dash, space; arguments A and B give A -
     * B. Text with a single quote in either argument passes through unchanged, because arguments
     * are not parsed as patterns.
     */
    public static final String PORTLET_DROP_MENU_ITEM = "PORTLET_DROP_MENU_ITEM";
    /**
     * Short title-style text with no placeholder, unlike most ERROR_* entries.
     */
    public static final String ERROR_SET_BINDING_PROPERTY = "ERROR_SET_BINDING_PROPERTY";
    /**
     * Connection in {0} inside square brackets. The same bracket style is used in MISSING_WS_CONN,
     * SKIP_PRODUCER_REGISTRATION and the other registration texts nearby.
     */
    public static final String ERROR_PRODUCER_EXISTS_CHECK = "ERROR_PRODUCER_EXISTS_CHECK";
    public static final String ERROR_REG_PROD_FROM_ADF_LIBRARY = "ERROR_REG_PROD_FROM_ADF_LIBRARY";
    public static final String ERROR_PRODUCER_REGISTRATION = "ERROR_PRODUCER_REGISTRATION";
    /**
     * Project name in {0} inside square brackets. ERROR_PORTLET_CONFIGURATION uses the same
     * bracketed form for the failure case.
     */
    public static final String PORTLET_CONFIG_IN_PROGRESS = "PORTLET_CONFIG_IN_PROGRESS";
    public static final String INFO_PROJECT_REQUIRED = "INFO_PROJECT_REQUIRED";
    /**
     * Two ordered placeholders: {0} is the web service connection and {1} is the WSRP producer
     * connection that refers to it. MISSING_URL_CONN uses the same order for the URL connection
     * and the PDK producer connection.
     */
    public static final String MISSING_WS_CONN = "MISSING_WS_CONN";
    public static final String MISSING_URL_CONN = "MISSING_URL_CONN";
    /**
     * Producer in {0}; the text gives a missing dependent connection as the reason, matching the
     * situation MISSING_WS_CONN and MISSING_URL_CONN describe.
     */
    public static final String SKIP_PRODUCER_REGISTRATION = "SKIP_PRODUCER_REGISTRATION";
    public static final String GET_PROD_CONN_ADF_LIB_FAILED = "GET_PROD_CONN_ADF_LIB_FAILED";
    /**
     * A single {0} inside square brackets holds the whole producer list, so the caller must join
     * names into one argument. For example, a string p1, p2 gives [p1, p2]. A java.util.List
     * passed directly is shown through its toString, which already adds brackets: [[p1, p2]].
     */
    public static final String ERROR_FAILED_PROD_REGS = "ERROR_FAILED_PROD_REGS";
    /**
     * Same single bracketed list argument as ERROR_FAILED_PROD_REGS. The text states that
     * automatic registration is not supported for PDK producers.
     */
    public static final String ERROR_NOT_SUPPORTED_AUTO_REGS = "ERROR_NOT_SUPPORTED_AUTO_REGS";
    /**
     * Connection in {0}. The text tells the user to complete the registration first, the action
     * MENU_ITEM_REGISTER_PRODUCER names.
     */
    public static final String INCOMPLETE_REGISTRATION = "INCOMPLETE_REGISTRATION";
    /**
     * The WEB_ key holds the PDK producer type name, while the WSRP key holds the WSRP type name.
     * The key prefix WEB and the text PDK refer to the same type, as ERR_NOT_WEB_CONN's text
     * naming WebProducerConnection also suggests.
     */
    public static final String WEB_PRODUCER_CONNECTION_TYPE_NAME = "WEB_PRODUCER_CONNECTION_TYPE_NAME";
    public static final String WSRP_PRODUCER_CONNECTION_TYPE_NAME = "WSRP_PRODUCER_CONNECTION_TYPE_NAME";
    /**
     * Gallery item, welcome text, help text and the register and edit titles for the PDK wizard,
     * all without placeholders.
     */
    public static final String PDK_NEW_GALLERY_ITEM = "PDK_NEW_GALLERY_ITEM";
    public static final String PDK_WIZ_WELCOME = "PDK_WIZ_WELCOME";
    public static final String PDK_WIZ_WEL_HLP = "PDK_WIZ_WEL_HLP";
    public static final String PDK_WIZ_TITLE = "PDK_WIZ_TITLE";
    public static final String PDK_WIZ_TITLE_EDIT = "PDK_WIZ_TITLE_EDIT";
    public static final String URLCONNECTION_DETAILS = "URLCONNECTION_DETAILS";
    /**
     * URLCONNECTION_ENDPOINT's text contains an ampersand before the letter E. The bundle stores
     * that ampersand as a plain character; how it appears on screen depends on the code that
     * renders the label.
     */
    public static final String URLCONNECTION_LABEL = "URLCONNECTION_LABEL";
    public static final String URLCONNECTION_ENDPOINT = "URLCONNECTION_ENDPOINT";
    public static final String PDK_PANEL_GEN_PROP_HINT = "PDK_PANEL_GEN_PROP_HINT";
    /**
     * Three field labels ending in colons. Their hints follow in HINT_SUBSCRIBER_ID_REG,
     * HINT_SUBSCRIBER_ID_EDIT and HINT_SHARED_KEY.
     */
    public static final String SHARED_KEY = "SHARED_KEY";
    public static final String SERVICE_ID = "SERVICE_ID";
    public static final String SUBSCRIBER_ID = "SUBSCRIBER_ID";
    public static final String HINT_SUBSCRIBER_ID_REG = "HINT_SUBSCRIBER_ID_REG";
    /**
     * Unlike HINT_SUBSCRIBER_ID_REG, this text is in the past tense. It describes a value already
     * sent at registration rather than asking for one.
     */
    public static final String HINT_SUBSCRIBER_ID_EDIT = "HINT_SUBSCRIBER_ID_EDIT";
    /**
     * The shared key rules appear in ERROR_INVALID_SHARED_KEY's text, which states 10 to 20
     * alphanumeric characters. This class only stores that wording and checks nothing.
     */
    public static final String HINT_SHARED_KEY = "HINT_SHARED_KEY";
    /**
     * Names three items: the connect timeout, the subscriber ID and the shared key. These match
     * the DEF_TIMEOUT, SUBSCRIBER_ID and SHARED_KEY labels.
     */
    public static final String HINT_ADV_REG_DETAILS = "HINT_ADV_REG_DETAILS";
    /**
     * Despite FREQUENCY in both key names, the texts are Portlet Producer Sessions and Enable
     * Producer Sessions; neither mentions a frequency.
     */
    public static final String HINT_SESSION_FREQUENCY = "HINT_SESSION_FREQUENCY";
    public static final String SESSION_FREQUENCY = "SESSION_FREQUENCY";
  
    /**
     * Title and progress text pairs for PDK register and edit. PDK_REG_PROGRESS_TITLE holds the
     * same text as PDK_WIZ_TITLE under a separate key.
     */
    public static final String PDK_REG_PROGRESS_TITLE = "PDK_REG_PROGRESS_TITLE";
    public static final String PDK_REG_PROGRESS_MSG = "PDK_REG_PROGRESS_MSG";
    public static final String PDK_EDIT_PROGRESS_TITLE = "PDK_EDIT_PROGRESS_TITLE";
    public static final String PDK_EDIT_PROGRESS_MSG = "PDK_EDIT_PROGRESS_MSG";
    /**
     * Result titles and success texts for PDK register and edit; each success text takes the
     * producer in {0}.
     */
    public static final String PDK_PROV_REG_TITLE = "PDK_PROV_REG_TITLE";
    public static final String PDK_PROV_EDIT_TITLE = "PDK_PROV_EDIT_TITLE";
    public static final String PDK_PROV_REG_SUCCESS = "PDK_PROV_REG_SUCCESS";
    public static final String PDK_PROV_EDIT_SUCCESS = "PDK_PROV_EDIT_SUCCESS";
    /**
     * Option text and a log-style line; PDK_SELECTED_EXTERNAL_APP takes the external application
     * name in {0}.
     */
    public static final String PDK_USE_EXTERNAL_APP = "PDK_USE_EXTERNAL_APP";
    public static final String PDK_SELECTED_EXTERNAL_APP = "PDK_SELECTED_EXTERNAL_APP";
    /**
     * Gallery item, titles and welcome texts for the WSRP wizard. WSRP_REG_TITLE, a few lines
     * down, holds the same text as WSRP_WIZ_TITLE.
     */
    public static final String WSRP_NEW_GALLERY_ITEM = "WSRP_NEW_GALLERY_ITEM";
    public static final String WSRP_WIZ_TITLE = "WSRP_WIZ_TITLE";
    public static final String WSRP_WIZ_TITLE_EDIT = "WSRP_WIZ_TITLE_EDIT";
    public static final String WSRP_WIZ_WELCOME = "WSRP_WIZ_WELCOME";
    public static final String WSRP_WIZ_WEL_HLP = "WSRP_WIZ_WEL_HLP";
    /**
     * Title and progress text pairs for WSRP register and edit, none with a placeholder.
     */
    public static final String WSRP_REG_TITLE = "WSRP_REG_TITLE";
    public static final String WSRP_REG_PROGRESS_MSG = "WSRP_REG_PROGRESS_MSG";
    public static final String WSRP_EDIT_TITLE = "WSRP_EDIT_TITLE";
    public static final String WSRP_EDIT_PROGRESS_MSG = "WSRP_EDIT_PROGRESS_MSG";
    public static final String WSRP_PANEL_GEN_PROP_HINT = "WSRP_PANEL_GEN_PROP_HINT";
    /**
     * Section description and the WSDL URL field label. ERR_INVALID_WSDL_URL holds the validation
     * text for the same field.
     */
    public static final String WSCONNECTION_DETAILS = "WSCONNECTION_DETAILS";
    public static final String PRODUCER_WSDL_URL = "PRODUCER_WSDL_URL";
    /**
     * Help texts for the registration properties step. WSRP_NO_REG_PROPERTIES is the text for a
     * producer that declares none, and the three *_TITLE_* entries are Name, Description and
     * Value.
     */
    public static final String WSRP_REG_HELP = "WSRP_REG_HELP";
    public static final String WSRP_RGPROP_HELP = "WSRP_RGPROP_HELP";
    public static final String WSRP_NO_REG_PROPERTIES = "WSRP_NO_REG_PROPERTIES";
    public static final String WSRP_RGPROP_TITLE_NAME = "WSRP_RGPROP_TITLE_NAME";
    public static final String WSRP_RGPROP_TITLE_DESC = "WSRP_RGPROP_TITLE_DESC";
    public static final String WSRP_RGPROP_TITLE_VAL = "WSRP_RGPROP_TITLE_VAL";
    /**
     * Three help texts for the user category step. WSRP_USR_CAT_HLP applies when security roles
     * exist, _NO_ROLES when the application defines none, and _RES_PALETTE when no consuming
     * application is involved.
     */
    public static final String WSRP_USR_CAT_HLP = "WSRP_USR_CAT_HLP";
    public static final String WSRP_USR_CAT_HLP_NO_ROLES = "WSRP_USR_CAT_HLP_NO_ROLES";
    public static final String WSRP_USR_CAT_HLP_RES_PALETTE = "WSRP_USR_CAT_HLP_RES_PALETTE";
    /**
     * Column headings: User Category, Description and J2EE Security Role.
     * WSRP_USER_PANEL_HINT_NO_USERS is the text for a producer that declares no categories.
     */
    public static final String WSRP_USR_CAT_NAME = "WSRP_USR_CAT_NAME";
    public static final String WSRP_USR_CAT_DESC = "WSRP_USR_CAT_DESC";
    public static final String WSRP_USR_CAT_VAL = "WSRP_USR_CAT_VAL";
    public static final String WSRP_REG_COMPLETE = "WSRP_REG_COMPLETE";
    public static final String WSRP_REG_CONF_TITLE = "WSRP_REG_CONF_TITLE";
    public static final String WSRP_USER_PANEL_HINT_NO_USERS = "WSRP_USER_PANEL_HINT_NO_USERS";
    /**
     * WSRP_PROV_REG_SUCCESS_HAS_USER_CATS ends in a question about mapping categories now, so it
     * suits a yes-or-no prompt. Both success texts take the producer in {0}.
     */
    public static final String WSRP_PROV_REG_SUCCESS = "WSRP_PROV_REG_SUCCESS";
    public static final String WSRP_PROV_REG_SUCCESS_HAS_USER_CATS = "WSRP_PROV_REG_SUCCESS_HAS_USER_CATS";
    /**
     * Heading text ending in a colon. WSRP_PROV_REG_TAG_LIB_FAILURE and
     * WSRP_PROV_REG_SEC_UPDT_FAILURE each start with a dash and a space, so they read as list
     * items placed after it.
     */
    public static final String WSRP_PROV_REG_SUCCESS_EXTRA = "WSRP_PROV_REG_SUCCESS_EXTRA";
    public static final String WSRP_PROV_REG_TAG_LIB_FAILURE = "WSRP_PROV_REG_TAG_LIB_FAILURE";
    public static final String WSRP_PROV_REG_SEC_UPDT_FAILURE = "WSRP_PROV_REG_SEC_UPDT_FAILURE";
    /**
     * Edit success text with the producer in {0}, followed by the result titles for register and
     * edit.
     */
    public static final String WSRP_PROV_EDIT_SUCCESS = "WSRP_PROV_EDIT_SUCCESS";
    public static final String WSRP_PROV_REG_TITLE = "WSRP_PROV_REG_TITLE";
    public static final String WSRP_PROV_EDIT_TITLE = "WSRP_PROV_EDIT_TITLE";
    /**
     * Progress line with no placeholder. ERR_WSRP_CONNECTION_CREATION holds the matching failure
     * text.
     */
    public static final String WSRP_CONNECTION_CREATION = "WSRP_CONNECTION_CREATION";
    /**
     * Page title and description for the WS-Security settings, followed by the TOKEN_PROFILE field
     * label.
     */
    public static final String WSRP_SECURITY = "WSRP_SECURITY";
    public static final String WSRP_SECURITY_DETAILS = "WSRP_SECURITY_DETAILS";
    public static final String WSRP_TOKEN_PROFILE = "WSRP_TOKEN_PROFILE";
    /**
     * Seven token profile choices run from here to WSRP_WSS10_SAML_TOKEN_ONLY. Each one has a
     * description key formed by inserting HINT_ after WSRP_; for example, WSRP_NO_POLICY pairs
     * with WSRP_HINT_NO_POLICY. Adding a profile without its hint key leaves a lookup that throws
     * MissingResourceException.
     */
    public static final String WSRP_NO_POLICY = "WSRP_NO_POLICY";
    public static final String WSRP_USERNAME_TOKEN_WITHOUT_PASSWORD = "WSRP_USERNAME_TOKEN_WITHOUT_PASSWORD";
    public static final String WSRP_USERNAME_TOKEN_WITH_PASSWORD = "WSRP_USERNAME_TOKEN_WITH_PASSWORD";
    /**
     * WSRP_SAML_TOKEN_MSG_PROTECTION and WSRP_SAML_TOKEN_MSG_INTEGRITY both describe WSS 1.0, even
     * though only the WSS10 and WSS11 keys carry a version in their names.
     */
    public static final String WSRP_SAML_TOKEN_MSG_PROTECTION = "WSRP_SAML_TOKEN_MSG_PROTECTION";
    public static final String WSRP_SAML_TOKEN_MSG_INTEGRITY = "WSRP_SAML_TOKEN_MSG_INTEGRITY";
    public static final String WSRP_WSS11_SAML_TOKEN_MSG_PROTECTION = "WSRP_WSS11_SAML_TOKEN_MSG_PROTECTION";
    public static final String WSRP_WSS10_SAML_TOKEN_ONLY = "WSRP_WSS10_SAML_TOKEN_ONLY";
    /**
     * Description texts for the seven token profiles, in the same order as their labels above,
     * none with a placeholder.
     */
    public static final String WSRP_HINT_NO_POLICY = "WSRP_HINT_NO_POLICY";
    public static final String WSRP_HINT_SAML_TOKEN_MSG_PROTECTION = "WSRP_HINT_SAML_TOKEN_MSG_PROTECTION";
    public static final String WSRP_HINT_WSS11_SAML_TOKEN_MSG_PROTECTION = "WSRP_HINT_WSS11_SAML_TOKEN_MSG_PROTECTION";
    public static final String WSRP_HINT_WSS10_SAML_TOKEN_ONLY = "WSRP_HINT_WSS10_SAML_TOKEN_ONLY";
    public static final String WSRP_HINT_SAML_TOKEN_MSG_INTEGRITY = "WSRP_HINT_SAML_TOKEN_MSG_INTEGRITY";
    public static final String WSRP_HINT_USERNAME_TOKEN_WITHOUT_PASSWORD = "WSRP_HINT_USERNAME_TOKEN_WITHOUT_PASSWORD";
    public static final String WSRP_HINT_USERNAME_TOKEN_WITH_PASSWORD = "WSRP_HINT_USERNAME_TOKEN_WITH_PASSWORD";
    /**
     * Field and section labels for the security page; ERROR_INVALID_DEFAULT_USER holds the
     * validation text for the default user field.
     */
    public static final String WSRP_DEFAULT_USER = "WSRP_DEFAULT_USER";
    public static final String WSRP_AUTHENTICATION = "WSRP_AUTHENTICATION";
    public static final String WSRP_SIGNATURE = "WSRP_SIGNATURE";
    /**
     * Section text for the signature options. WSRP_BINARY_SEC_TOKEN and
     * WSRP_SUBJECT_KEY_IDENTIFIER hold the two reference choices it asks the user to pick between.
     */
    public static final String WSRP_SIGNATURE_DETAILS = "WSRP_SIGNATURE_DETAILS";
    /**
     * Key store section title, description and field labels. ERROR_INVALID_KEY_STORE and
     * ERROR_INVALID_KEY_STORE_PASSWORD hold the matching validation texts for path and password.
     */
    public static final String WSRP_KEY_STORE = "WSRP_KEY_STORE";
    public static final String WSRP_KEY_STORE_DETAILS = "WSRP_KEY_STORE_DETAILS";
    public static final String WSRP_KEY_STORE_PATH = "WSRP_KEY_STORE_PATH";
    public static final String WSRP_KEY_STORE_PASSWORD = "WSRP_KEY_STORE_PASSWORD";
    public static final String WSRP_KEY_STORE_TYPE = "WSRP_KEY_STORE_TYPE";
    /**
     * The two store type choices. ERROR_KEYSTORE_TYPE_NOT_JKS's text states that only JKS is
     * recognized, while a second type is still offered here.
     */
    public static final String WSRP_KEY_STORE_TYPE_JKS = "WSRP_KEY_STORE_TYPE_JKS";
    public static final String WSRP_KEY_STORE_TYPE_ORACLE_WALLET = "WSRP_KEY_STORE_TYPE_ORACLE_WALLET";
    /**
     * Alias and password labels for the signing key. ERROR_NULL_SIGNATURE_KEY_PASSWORD and
     * ERROR_INVALID_SIGNATURE_KEY_PASSWORD hold the empty-value and wrong-value texts.
     */
    public static final String WSRP_SIGNATURE_KEY_ALIAS = "WSRP_SIGNATURE_KEY_ALIAS";
    public static final String WSRP_SIGNATURE_KEY_PASSWORD = "WSRP_SIGNATURE_KEY_PASSWORD";
    /**
     * Issuer label with ERROR_INVALID_ISSUER_NAME as its validation text; the binary token and
     * subject key texts that follow belong to WSRP_SIGNATURE_DETAILS.
     */
    public static final String WSRP_ISSUER_NAME = "WSRP_ISSUER_NAME";
    public static final String WSRP_BINARY_SEC_TOKEN = "WSRP_BINARY_SEC_TOKEN";
    public static final String WSRP_SUBJECT_KEY_IDENTIFIER = "WSRP_SUBJECT_KEY_IDENTIFIER";
    /**
     * Button labels, finish page texts, the open success line with the store in {0}, and
     * WSRP_KEY_STORE_FILE_TYPES as the file-type description shown with the browse action.
     */
    public static final String WSRP_BROWSE_KEY_STORE = "WSRP_BROWSE_KEY_STORE";
    public static final String WSRP_OPEN_KEY_STORE = "WSRP_OPEN_KEY_STORE";
    public static final String WSRP_FINISHED_REGISTRATION = "WSRP_FINISHED_REGISTRATION";
    public static final String WSRP_FINISH_REG_DETAILS = "WSRP_FINISH_REG_DETAILS";
    public static final String WSRP_OPEN_KEY_STORE_SUCCESS = "WSRP_OPEN_KEY_STORE_SUCCESS";
    public static final String WSRP_KEY_STORE_FILE_TYPES = "WSRP_KEY_STORE_FILE_TYPES";
    /**
     * Encryption alias and password labels. ERROR_INVALID_ENCRYPTION_KEY_ALIAS and
     * ERROR_INVALID_ENCRYPTION_KEY_PASSW hold the texts for empty values.
     */
    public static final String WSRP_ENCRYPTION_KEY_ALIAS = "WSRP_ENCRYPTION_KEY_ALIAS";
    public static final String WSRP_ENCRYPTION_KEY_PASSW = "WSRP_ENCRYPTION_KEY_PASSW";
    /**
     * The choice texts Default and Custom are quoted inside the two hint texts below.
     * MessageFormat treats a lone single quote as a quoting mark, while a doubled one, as in
     * PRODUCER_DIR_PXML_INCONSISTENT, yields one quote character.
     */
    public static final String WSRP_SECURITY_DEFAULT_VALUES = "WSRP_SECURITY_DEFAULT_VALUES";
    public static final String WSRP_SECURITY_USER_VALUES = "WSRP_SECURITY_USER_VALUES";
    public static final String WSRP_AUTHENTICATION_TYPE = "WSRP_AUTHENTICATION_TYPE";
    public static final String WSRP_RECIPIENT_ALIAS = "WSRP_RECIPIENT_ALIAS";
    public static final String WSRP_AUTH_TYPE_USER_DEFINED_HINT = "WSRP_AUTH_TYPE_USER_DEFINED_HINT";
    public static final String WSRP_AUTH_TYPE_DEFAULTS_HINT = "WSRP_AUTH_TYPE_DEFAULTS_HINT";
    /**
     * Five log-style lines about the design-time context, each with the application in {0}.
     */
    public static final String CTX_CREATED = "CTX_CREATED";
    public static final String CTX_GET_EXISTING = "CTX_GET_EXISTING";
    public static final String CTX_CLOSED = "CTX_CLOSED";
    public static final String CTX_EXISTS = "CTX_EXISTS";
    public static final String CTX_NOT_EXISTS = "CTX_NOT_EXISTS";
    /**
     * The text ends in a colon and carries no placeholder, so any count has to be appended outside
     * this text.
     */
    public static final String PORTLET_ELEMENT_CNT = "PORTLET_ELEMENT_CNT";
    /**
     * Log-style lines with no placeholders describing a refresh sequence: element provider
     * refresh, extension event, palette refresh start and palette refresh completion.
     */
    public static final String GRAMMAR_REFRESH = "GRAMMAR_REFRESH";
    public static final String FIRE_EVENT = "FIRE_EVENT";
    public static final String START_REFRESH = "START_REFRESH";
    public static final String COMPLETE_REFRESH = "COMPLETE_REFRESH";
    /**
     * Log-style text with no placeholder.
     */
    public static final String CANNOT_READ_APPSTRIPING_CONFIG = "CANNOT_READ_APPSTRIPING_CONFIG";
    /**
     * Label and description for one technology scope, plus two log lines reporting whether it was
     * added or already present. The PORTLET_CONSUMER_TECH_SCOPE_* keys hold a different scope
     * label and description.
     */
    public static final String TECH_SCOPE_LABEL = "TECH_SCOPE_LABEL";
    public static final String TECH_SCOPE_DESC = "TECH_SCOPE_DESC";
    public static final String TECH_SCOPE_ADDED = "TECH_SCOPE_ADDED";
    public static final String TECH_SCOPE_EXISTS = "TECH_SCOPE_EXISTS";
    /**
     * Log lines with no placeholders, one for each registration step: configuration task,
     * metadata, tag library, binding schema and binding metadata.
     */
    public static final String CONFIG_TASK_ADDED = "CONFIG_TASK_ADDED";
    public static final String XMLEF_MD_PROV_REGISTERED = "XMLEF_MD_PROV_REGISTERED";
    public static final String PTL_TAG_LIB_REGISTERED = "PTL_TAG_LIB_REGISTERED";
    public static final String PTL_BINDING_SCHEMA_REGISTERED = "PTL_BINDING_SCHEMA_REGISTERED";
    public static final String PTL_BINDING_MD_REGISTERED = "PTL_BINDING_MD_REGISTERED";
    /**
     * The placeholder text is wrapped in square brackets as part of the stored string. The default
     * display name text is the same word as PORTLET, under its own key.
     */
    public static final String PORTLET_RENDERER_PLACEHOLDER = "PORTLET_RENDERER_PLACEHOLDER";
    public static final String PORTLET_RENDERER_DEFAULT_PORTLET_DISP_NAME = "PORTLET_RENDERER_DEFAULT_PORTLET_DISP_NAME";
   
    /**
     * Label, long description and title for the deployment profile option, none with a
     * placeholder.
     */
    public static final String DEPLOY_WIZARD_SHORT_LABEL = "DEPLOY_WIZARD_SHORT_LABEL";
    public static final String DEPLOY_WIZARD_LONG_LABEL = "DEPLOY_WIZARD_LONG_LABEL";
    public static final String DEPLOY_WIZARD_TITLE = "DEPLOY_WIZARD_TITLE";
    /**
     * File type and deploy file labels, then progress and error lines for export, packaging and
     * cleanup. None takes an argument.
     */
    public static final String DEPLOY_PORTLET_FILE_TYPE = "DEPLOY_PORTLET_FILE_TYPE";
    public static final String DEPLOY_PORTLET_DEPLOY_FILE = "DEPLOY_PORTLET_DEPLOY_FILE";
    public static final String DEPLOY_PORTLET_EXPORT = "DEPLOY_PORTLET_EXPORT";
    public static final String DEPLOY_EXTAPP_PACKAGE = "DEPLOY_EXTAPP_PACKAGE";
    public static final String DEPLOY_DELETE_DIR_ERROR = "DEPLOY_DELETE_DIR_ERROR";
    /**
     * Label and progress text for the targeted EAR; DEPLOY_BACKUP_GEN_EAR and
     * ERROR_DEPLOY_EAR_RENAME hold the related backup and rename texts.
     */
    public static final String DEPLOY_TARGETED_EAR = "DEPLOY_TARGETED_EAR";
    public static final String DEPLOY_CREATE_EAR = "DEPLOY_CREATE_EAR";
    public static final String DEPLOY_PROGRESS_TITLE = "DEPLOY_PROGRESS_TITLE";
    /**
     * Log-style text for an unset target path. DEPLOY_DIALOG_TITLE and the entries after it supply
     * the dialog used to choose that path.
     */
    public static final String DEPLOY_MDS_PATH_NULL = "DEPLOY_MDS_PATH_NULL";
    /**
     * DEPLOY_DIALOG_HINT contains an apostrophe and no placeholder. If the text is passed through
     * MessageFormat, the lone single quote starts a quoted section, unlike a plain getString
     * lookup, which returns it unchanged.
     */
    public static final String DEPLOY_DIALOG_TITLE = "DEPLOY_DIALOG_TITLE";
    public static final String DEPLOY_DIALOG_HINT = "DEPLOY_DIALOG_HINT";
    public static final String DEPLOY_DIALOG_PATH_LABEL = "DEPLOY_DIALOG_PATH_LABEL";
    public static final String DEPLOY_DIALOG_BROWSE_BUTTON = "DEPLOY_DIALOG_BROWSE_BUTTON";
    /**
     * Check box text that offers to keep the chosen path for future deployments;
     * DEPLOY_USE_SAVED_PREF holds the log line, with that path in {0} inside brackets.
     */
    public static final String DEPLOY_HIDE_DIALOG_LABEL = "DEPLOY_HIDE_DIALOG_LABEL";
    /**
     * DEPLOY_MDS_PATH_ERROR puts {0} between escaped double quotes, which MessageFormat leaves
     * alone. An argument out yields "out" directory does not exist or cannot be created.
     */
    public static final String DEPLOY_INVALID_DIR = "DEPLOY_INVALID_DIR";
    public static final String DEPLOY_MDS_PATH_ERROR = "DEPLOY_MDS_PATH_ERROR";
    public static final String DEPLOY_USE_SAVED_PREF = "DEPLOY_USE_SAVED_PREF";
    public static final String DEPLOY_BACKUP_GEN_EAR = "DEPLOY_BACKUP_GEN_EAR";
    /**
     * Text with no placeholder reporting that deployment was cancelled, alongside the
     * saved-preference and backup log lines above it.
     */
    public static final String DEPLOY_DIALOG_CANCEL = "DEPLOY_DIALOG_CANCEL";
    /**
     * Log-style lines about descriptor file nodes and added web service descriptions, none with a
     * placeholder. ERROR_ADD_WS_SERVICE_DESC and ERROR_ADD_WS_SERVICE_REF hold the related failure
     * texts.
     */
    public static final String DEST_ORCL_WS_NODE_NULL = "DEST_ORCL_WS_NODE_NULL";
    public static final String SOURCE_ORCL_WS_NODE_NULL = "SOURCE_ORCL_WS_NODE_NULL";
    public static final String ADDED_V1_WEB_SERVICE_DESC = "ADDED_V1_WEB_SERVICE_DESC";
    public static final String ADDED_V2_WEB_SERVICE_DESC = "ADDED_V2_WEB_SERVICE_DESC";
    public static final String DEST_WEB_XML_NODE_NULL = "DEST_WEB_XML_NODE_NULL";
    /**
     * ERR_GEN_EXC is a catch-all with the exception detail in {0}. ERROR is a bare prefix label
     * ending in a colon.
     */
    public static final String ERR_GEN_EXC = "ERR_GEN_EXC";
    public static final String ERROR = "ERROR";
    /**
     * Initialization failure texts; only ERR_ADDIN_INIT takes an argument, placed in {0} after the
     * word addin.
     */
    public static final String ERROR_INIT_PTLMODEL = "ERROR_INIT_PTLMODEL";
    public static final String ERR_ADDIN_INIT = "ERR_ADDIN_INIT";
    /**
     * Group labels with no placeholders: six category names and one display group name.
     */
    public static final String CATEGORY_COMMON = "CATEGORY_COMMON";
    public static final String CATEGORY_APPEARANCE = "CATEGORY_APPEARANCE";
    public static final String CATEGORY_BEHAVIOR = "CATEGORY_BEHAVIOR";
    public static final String CATEGORY_PORTLET_MODES = "CATEGORY_PORTLET_MODES";
    public static final String CATEGORY_STYLE = "CATEGORY_STYLE";
    public static final String CATEGORY_BINDING = "CATEGORY_BINDING";
    public static final String DISPLAY_GROUP_ACTIONS = "DISPLAY_GROUP_ACTIONS";
    /**
     * ERR_INVALID_TIMEOUT carries no value. ERR_EXC_INVALID_TIMEOUT puts the value in parentheses
     * through {0}; for example, abc gives An exception occurred due to invalid timeout (abc).
     */
    public static final String ERR_INVALID_TIMEOUT = "ERR_INVALID_TIMEOUT";
    public static final String ERR_EXC_INVALID_TIMEOUT = "ERR_EXC_INVALID_TIMEOUT";
    /**
     * The text says cannot be null, yet it is the message for a missing name. The two keys that
     * follow cover a duplicate name and a failed uniqueness check.
     */
    public static final String ERR_MISSING_NAME = "ERR_MISSING_NAME";
    public static final String ERR_NAME_NOT_UNIQUE = "ERR_NAME_NOT_UNIQUE";
    public static final String ERR_UNIQUE_NAME_CHECK = "ERR_UNIQUE_NAME_CHECK";

  
    /**
     * Text telling the user a project must be chosen, worded differently from
     * INFO_PROJECT_REQUIRED.
     */
    public static final String ERR_PROJECT_NOT_SELECTED = "ERR_PROJECT_NOT_SELECTED";

    /**
     * ERR_TITLE_REG is a dialog title. The three producer texts that follow each take the producer
     * in {0}.
     */
    public static final String ERR_TITLE_REG = "ERR_TITLE_REG";
    public static final String ERROR_REG_PRODUCER = "ERROR_REG_PRODUCER";
    public static final String ERROR_GET_PRODUCER = "ERROR_GET_PRODUCER";
    public static final String ERR_EDIT_PRODUCER = "ERR_EDIT_PRODUCER";
     /**
      * Title and message texts for failures while reading user input, neither with a placeholder.
      */
     public static final String ERR_TITLE_USER_INPUT = "ERR_TITLE_USER_INPUT";
    public static final String ERR_MSG_USER_INPUT = "ERR_MSG_USER_INPUT";
    /**
     * Failure texts with no placeholders for showing user categories, editing properties and
     * generating a default connection name.
     */
    public static final String ERR_DISPLAY_USER_CATS = "ERR_DISPLAY_USER_CATS";
    public static final String ERR_TITLE_EDIT = "ERR_TITLE_EDIT";
    public static final String ERR_GEN_DEF_CONN_NAME = "ERR_GEN_DEF_CONN_NAME";
    /**
     * General connection creation failure. The two HTTP variants that follow differ only in the
     * producer type named at the end, PDK or WSRP, and list the same three possible causes inline.
     */
    public static final String ERR_CONNECTION_CREATION = "ERR_CONNECTION_CREATION";
    public static final String ERR_CONNECTION_CREATION_HTTP_PDK = "ERR_CONNECTION_CREATION_HTTP_PDK";
    public static final String ERR_CONNECTION_CREATION_HTTP_WSRP = "ERR_CONNECTION_CREATION_HTTP_WSRP";
    /**
     * Connection name in {0}. The text asks for a different name, so it covers the duplicate case,
     * unlike ERR_INVALID_CONN_NAME, which covers a malformed name.
     */
    public static final String ERR_CONNECTION_EXIST = "ERR_CONNECTION_EXIST";
    /**
     * Texts with no placeholders for a failed connection delete, an invalid name and an invalid
     * endpoint.
     */
    public static final String ERR_CONNECTION_DELETE = "ERR_CONNECTION_DELETE";
    public static final String ERR_INVALID_CONN_NAME = "ERR_INVALID_CONN_NAME";
    public static final String ERR_INVALID_CONN_ENDPOINT = "ERR_INVALID_CONN_ENDPOINT";
    /**
     * Text with no placeholder saying registration of that one portlet type is refused.
     */
    public static final String OMNI_PORTLET_REG_NOT_SUPPORTED = "OMNI_PORTLET_REG_NOT_SUPPORTED";
    public static final String ERR_INVALID_WSDL_URL = "ERR_INVALID_WSDL_URL";
    /**
     * ERROR_CONNECTION_TEST takes the connection in {0}; ERROR_CONNECTION_NOT_CREATED and
     * ERROR_INVALID_PROXY_INFO have none.
     */
    public static final String ERROR_CONNECTION_TEST = "ERROR_CONNECTION_TEST";
    public static final String ERROR_CONNECTION_NOT_CREATED = "ERROR_CONNECTION_NOT_CREATED";
    public static final String ERROR_INVALID_PROXY_INFO = "ERROR_INVALID_PROXY_INFO";
    /**
     * Connection in {0}; the text names WebProducerConnection. ERR_NOT_WSRP_CONN names
     * WSRPProducerConnection in the same way.
     */
    public static final String ERR_NOT_WEB_CONN = "ERR_NOT_WEB_CONN";
    
    /**
     * ERROR_GET_REG_PROPS has no placeholder. ERR_SET_USR_CAT_LIST takes the producer in {0}, and
     * ERR_USR_CAT_MAP_NULL takes the user category in {0}.
     */
    public static final String ERROR_GET_REG_PROPS = "ERROR_GET_REG_PROPS";
    public static final String ERR_SET_USR_CAT_LIST = "ERR_SET_USR_CAT_LIST";
    public static final String ERR_USR_CAT_MAP_NULL = "ERR_USR_CAT_MAP_NULL";
    /**
     * The {0} comes right after the word null, so the property name is appended to the sentence.
     * For example, p1 gives Registration property value cannot be null p1.
     */
    public static final String ERR_REG_PROP_VAL_NULL = "ERR_REG_PROP_VAL_NULL";
    /**
     * Failure texts with no placeholders for setting up registration information and for WSRP
     * connection creation.
     */
    public static final String ERR_SET_REG_INFO = "ERR_SET_REG_INFO";
    public static final String ERR_NOT_WSRP_CONN = "ERR_NOT_WSRP_CONN";
    public static final String ERR_WSRP_CONNECTION_CREATION = "ERR_WSRP_CONNECTION_CREATION";
    /**
     * Texts with no placeholders for an inactive URL and for the external application errors.
     */
    public static final String ERROR_INACTIVE_URL = "ERROR_INACTIVE_URL";
    public static final String ERROR_EXTERNAL_APP_NOT_SELECTED = "ERROR_EXTERNAL_APP_NOT_SELECTED";
    public static final String ERROR_GET_EXTERNAL_APPS = "ERROR_GET_EXTERNAL_APPS";
    /**
     * The five deregistration texts from here to ERROR_PRODUCER_DEL_GEN take {0} for the producer
     * and {1} for the underlying error text. Each ends with a Yes or No choice. {1} is followed by
     * a space and then the next sentence, so an argument ending in a period reads as its own
     * sentence.
     */
    public static final String ERROR_PRODUCER_DEL_CONN = "ERROR_PRODUCER_DEL_CONN";
    public static final String ERROR_PRODUCER_DEL_SEC = "ERROR_PRODUCER_DEL_SEC";
    public static final String ERROR_PRODUCER_DEL_REMOTE = "ERROR_PRODUCER_DEL_REMOTE";
    public static final String ERROR_PRODUCER_DEL_IO = "ERROR_PRODUCER_DEL_IO";
    public static final String ERROR_PRODUCER_DEL_GEN = "ERROR_PRODUCER_DEL_GEN";
    /**
     * Only {0}, the producer, and no Yes or No choice, unlike the five texts just above it.
     */
    public static final String ERROR_PRODUCER_DEL_CLIENT = "ERROR_PRODUCER_DEL_CLIENT";
    /**
     * ERROR_PRODUCER_DELETE and ERROR_PRODUCER_REFRESH take the producer in {0}.
     * ERROR_PRODUCER_REFRESH_HTTP adds the two likely causes for a contact failure.
     */
    public static final String ERROR_PRODUCER_DELETE = "ERROR_PRODUCER_DELETE";
    public static final String ERROR_PRODUCER_REFRESH = "ERROR_PRODUCER_REFRESH";
    public static final String ERROR_PRODUCER_REFRESH_HTTP = "ERROR_PRODUCER_REFRESH_HTTP";
    
    /**
     * The *_GENERIC variants carry no placeholder, for use when no producer name is available.
     */
    public static final String ERROR_PRODUCER_REFRESH_GENERIC = "ERROR_PRODUCER_REFRESH_GENERIC";
    public static final String ERROR_PRODUCER_DELETE_GENERIC = "ERROR_PRODUCER_DELETE_GENERIC";
    /**
     * Both texts take the portlet in {0}. The HTTP variant adds the same two causes as
     * ERROR_PRODUCER_REFRESH_HTTP.
     */
    public static final String ERROR_PORTLET_CLONE = "ERROR_PORTLET_CLONE";
    public static final String ERROR_PORTLET_CLONE_HTTP = "ERROR_PORTLET_CLONE_HTTP";
    /**
     * Failure texts with no placeholders for showing and saving registration properties.
     */
    public static final String ERROR_REG_PROPERTIES_DISPLAY = "ERROR_REG_PROPERTIES_DISPLAY";
    public static final String ERROR_SAVE_REG_PROPS = "ERROR_SAVE_REG_PROPS";
    /**
     * ERR_CREATING_MDS_EXP_PATH ends with {0} after a colon. ERR_PROV_MGR_CONTEXT puts {0} before
     * the final period.
     */
    public static final String ERR_CREATING_MDS_EXP_PATH = "ERR_CREATING_MDS_EXP_PATH";
    public static final String ERR_PROV_MGR_CONTEXT = "ERR_PROV_MGR_CONTEXT";
    /**
     * Validation and load failure texts for the key store. Only ERROR_EMPTY_KEY_ALIAS_LIST takes
     * an argument, the store in {0}.
     */
    public static final String ERROR_INVALID_KEY_STORE = "ERROR_INVALID_KEY_STORE";
    public static final String ERROR_INVALID_KEY_STORE_PASSWORD = "ERROR_INVALID_KEY_STORE_PASSWORD";
    public static final String ERROR_NULL_SIGNATURE_KEY_PASSWORD = "ERROR_NULL_SIGNATURE_KEY_PASSWORD";
    public static final String ERROR_INVALID_SIGNATURE_KEY_PASSWORD = "ERROR_INVALID_SIGNATURE_KEY_PASSWORD";
    public static final String ERROR_INVALID_DEFAULT_USER = "ERROR_INVALID_DEFAULT_USER";
    public static final String ERROR_INVALID_ISSUER_NAME = "ERROR_INVALID_ISSUER_NAME";
    public static final String ERROR_OPEN_KEY_STORE = "ERROR_OPEN_KEY_STORE";
    public static final String ERROR_COPY_KEY_STORE = "ERROR_COPY_KEY_STORE";
    public static final String ERROR_RETRIEVE_KEY_ALIAS = "ERROR_RETRIEVE_KEY_ALIAS";
    public static final String ERROR_EMPTY_KEY_ALIAS_LIST = "ERROR_EMPTY_KEY_ALIAS_LIST";
    public static final String ERROR_KEY_STORE_NOT_INIT = "ERROR_KEY_STORE_NOT_INIT";
    public static final String ERROR_INVALID_ENCRYPTION_KEY_ALIAS = "ERROR_INVALID_ENCRYPTION_KEY_ALIAS";
    public static final String ERROR_INVALID_ENCRYPTION_KEY_PASSW = "ERROR_INVALID_ENCRYPTION_KEY_PASSW";
    /**
     * Texts with no placeholders for a missing connection, a failed context creation that falls
     * back to packaged images, and failed preference saving.
     */
    public static final String ERROR_CONNECTION_DOES_NOT_EXIST = "ERROR_CONNECTION_DOES_NOT_EXIST";
    public static final String ERROR_GETTING_FACES_CONTEXT = "ERROR_GETTING_FACES_CONTEXT";
    public static final String ERROR_SAVING_DEPLOY_PREFS = "ERROR_SAVING_DEPLOY_PREFS";
    /**
     * Rename failure text asking for manual cleanup. ERROR_INIT_DT_CONFIG takes the detail in {0}.
     */
    public static final String ERROR_DEPLOY_EAR_RENAME = "ERROR_DEPLOY_EAR_RENAME";
    public static final String ERROR_INIT_DT_CONFIG = "ERROR_INIT_DT_CONFIG";
    /**
     * ERROR_SETTING_PTL_ATTR takes {0}, the attribute, and {1}, its detail, and its text says
     * Fetching despite the key's SETTING. The two instance texts each take one argument.
     */
    public static final String ERROR_SETTING_PTL_ATTR = "ERROR_SETTING_PTL_ATTR";
    public static final String ERROR_GETTING_PTL_INST = "ERROR_GETTING_PTL_INST";
    public static final String ERROR_GETTING_PTL_INST_ID = "ERROR_GETTING_PTL_INST_ID";
    /**
     * Text with no placeholder. ERROR_EMPTY_KEY_ALIAS_LIST is the counterpart that names the
     * store.
     */
    public static final String ERROR_EMPTY_CERTIFICATE_ALIASES = "ERROR_EMPTY_CERTIFICATE_ALIASES";
    /**
     * ERROR_CANCELLING takes its detail in {0}. ERROR_INVALID_SHARED_KEY states the allowed length
     * range in words and takes no argument.
     */
    public static final String ERROR_CANCELLING = "ERROR_CANCELLING";
    public static final String ERROR_INVALID_SHARED_KEY = "ERROR_INVALID_SHARED_KEY";
    /**
     * Five page definition and binding failure texts, each with a single {0} at the end of the
     * sentence.
     */
    public static final String ERROR_SET_PTL_BINDING_ATTRS = "ERROR_SET_PTL_BINDING_ATTRS";
    public static final String ERROR_ADD_PARAMS_PTL_BINDING = "ERROR_ADD_PARAMS_PTL_BINDING";
    public static final String ERROR_ADD_EVENTS_PTL_BINDING = "ERROR_ADD_EVENTS_PTL_BINDING";
    public static final String ERROR_WIRE_EVENTS_PTL_BINDING = "ERROR_WIRE_EVENTS_PTL_BINDING";
    public static final String ERROR_UPDT_PAGE_DEF = "ERROR_UPDT_PAGE_DEF";
    /**
     * Text with no placeholder for a failed producer operation.
     */
    public static final String ERROR_PROCESS_PRODUCER_ACTION = "ERROR_PROCESS_PRODUCER_ACTION";
    
    /**
     * {0} names the configuration file the user must fix, so the argument should be a file name
     * the user can find.
     */
    public static final String ERROR_INV_DT_CONFIG = "ERROR_INV_DT_CONFIG";
    
    /**
     * Key store file texts for not found, failed open and unrecognized type, then
     * ERROR_TEST_CONNECTION; none takes an argument.
     */
    public static final String ERROR_KEYSTORE_FILE_NOT_FOUND = "ERROR_KEYSTORE_FILE_NOT_FOUND";
    public static final String ERROR_KEYSTORE_FILE_OPEN = "ERROR_KEYSTORE_FILE_OPEN";
    public static final String ERROR_KEYSTORE_TYPE_NOT_JKS = "ERROR_KEYSTORE_TYPE_NOT_JKS";
    public static final String ERROR_TEST_CONNECTION = "ERROR_TEST_CONNECTION";
    /**
     * Drag-and-drop and plugin failure texts with no placeholders. ERROR_PORTLET_KEY_UNDEFINED's
     * text says the key is null.
     */
    public static final String ERROR_RETRIEVE_DATA_TRANSFER = "ERROR_RETRIEVE_DATA_TRANSFER";
    public static final String ERROR_PORTLET_PLUGIN_FACTORY_REG = "ERROR_PORTLET_PLUGIN_FACTORY_REG";
    public static final String ERROR_GET_PORTLET_RESOURCE = "ERROR_GET_PORTLET_RESOURCE";
    public static final String ERROR_PORTLET_KEY_UNDEFINED = "ERROR_PORTLET_KEY_UNDEFINED";
    public static final String ERROR_PORTLET_TAG_TYPE = "ERROR_PORTLET_TAG_TYPE";
    public static final String ERROR_GET_CONNECTION_ID = "ERROR_GET_CONNECTION_ID";
    /**
     * The two connection context failure texts have no placeholder.
     * ERROR_GET_PORTLET_PROVIDER_MANAGER takes the application in {0}.
     */
    public static final String ERROR_GET_APP_CONN_CONTEXT = "ERROR_GET_APP_CONN_CONTEXT";
    public static final String ERROR_GET_RESOURCE_PALETTE_CONN_CONTEXT = "ERROR_GET_RESOURCE_PALETTE_CONN_CONTEXT";
    public static final String ERROR_GET_PORTLET_PROVIDER_MANAGER = "ERROR_GET_PORTLET_PROVIDER_MANAGER";
    /**
     * ERROR_IS_PRODUCER_REGISTERED has no placeholder and ERROR_PORTLET_NOT_FOUND has no final
     * period; ERROR_CHECK_PROVIDER_EXISTS takes the provider ID in {0}.
     */
    public static final String ERROR_IS_PRODUCER_REGISTERED = "ERROR_IS_PRODUCER_REGISTERED";
    public static final String ERROR_PORTLET_NOT_FOUND = "ERROR_PORTLET_NOT_FOUND";
    public static final String ERROR_CHECK_PROVIDER_EXISTS = "ERROR_CHECK_PROVIDER_EXISTS";
    /**
     * Each of these four texts takes one argument, in order a provider type, a connection ID, a
     * producer ID and a JNDI context.
     */
    public static final String ERROR_UNEXPECTED_PROVIDER_TYPE = "ERROR_UNEXPECTED_PROVIDER_TYPE";
    public static final String ERROR_PRODUCER_WITH_CONN_NOT_FOUND = "ERROR_PRODUCER_WITH_CONN_NOT_FOUND";
    public static final String ERROR_PRODUCER_WITH_ID_NOT_FOUND = "ERROR_PRODUCER_WITH_ID_NOT_FOUND";
    public static final String ERROR_UNEXPECTED_CONN_CONTEXT = "ERROR_UNEXPECTED_CONN_CONTEXT";
    /**
     * Texts for connection ID creation, producer validation, connection existence and registration
     * target. Only ERROR_PRODUCER_VALIDATE takes an argument.
     */
    public static final String ERROR_CREATE_UNIQUE_CONN_ID = "ERROR_CREATE_UNIQUE_CONN_ID";
    public static final String ERROR_PRODUCER_VALIDATE = "ERROR_PRODUCER_VALIDATE";
    public static final String ERROR_CHECK_CONN_EXISTS = "ERROR_CHECK_CONN_EXISTS";
    public static final String ERROR_REG_TARGET = "ERROR_REG_TARGET";
    /**
     * The register text takes the connection ID in {0}. The deregister text takes {0}, the
     * producer ID, then {1}, the connection ID, each in square brackets.
     */
    public static final String ERROR_IMPORT_PRODUCER_REGISTER = "ERROR_IMPORT_PRODUCER_REGISTER";
    public static final String ERROR_IMPORT_PRODUCER_DEREGISTER = "ERROR_IMPORT_PRODUCER_DEREGISTER";
    /**
     * ERROR_PORTLET_CONFIGURATION and ERROR_CHECK_OUT_FILE take a bracketed {0}. ERROR_RETURN_NULL
     * and ERROR_CREATE_JDEVCTX have none.
     */
    public static final String ERROR_PORTLET_CONFIGURATION = "ERROR_PORTLET_CONFIGURATION";
    public static final String ERROR_RETURN_NULL = "ERROR_RETURN_NULL";
    public static final String ERROR_CHECK_OUT_FILE = "ERROR_CHECK_OUT_FILE";
    public static final String ERROR_CREATE_JDEVCTX = "ERROR_CREATE_JDEVCTX";
    
    /**
     * Export failure texts: ERROR_EXPORT_PRODUCER_CONNECTION takes {0}, the producer connection,
     * and {1}, its dependent connection, each bracketed.
     */
    public static final String ERROR_ADD_WS_SERVICE_DESC = "ERROR_ADD_WS_SERVICE_DESC";
    public static final String ERROR_ADD_WS_SERVICE_REF = "ERROR_ADD_WS_SERVICE_REF";
    public static final String ERROR_EXPORT_PRODUCER_CONNECTION = "ERROR_EXPORT_PRODUCER_CONNECTION";
    public static final String ERROR_EXPORT_INIT_PORTLET_CONTEXT = "ERROR_EXPORT_INIT_PORTLET_CONTEXT";
    /**
     * Producer in {0}; the text asks that both sides use the same WSRP v2 WSDL version.
     */
    public static final String ERROR_PRODUCER_WSDL_MISMATCH = "ERROR_PRODUCER_WSDL_MISMATCH";
    /**
     * Migration failure texts. Those with arguments put them in square brackets;
     * ERROR_MIGRATE_PRODUCER_CONN takes the connection in {0} and the new URL in {1}.
     */
    public static final String ERROR_WEB_XML_MIGRATION_FAILED = "ERROR_WEB_XML_MIGRATION_FAILED";
    public static final String ERROR_JSPX_MIGRATION_FAILED = "ERROR_JSPX_MIGRATION_FAILED";
    public static final String ERROR_PROJECT_LIB_MIGRATION_FAILED = "ERROR_PROJECT_LIB_MIGRATION_FAILED";
    public static final String ERROR_PROD_CONN_MIGRATION = "ERROR_PROD_CONN_MIGRATION";
    public static final String ERROR_MIGRATE_PRODUCER_CONN = "ERROR_MIGRATE_PRODUCER_CONN";
    public static final String ERROR_MIGRATION_GET_CONN_CTX = "ERROR_MIGRATION_GET_CONN_CTX";
    /**
     * Three placeholders: {0} is the connection, {1} the proxy host and {2} the proxy port. An
     * Integer port goes through MessageFormat's number formatting, so 8080 shows as 8,080 in an
     * English locale, while a String argument shows as given.
     */
    public static final String ERROR_MIGRATE_PRODUCER_PROXY = "ERROR_MIGRATE_PRODUCER_PROXY";
    /**
     * The producer or project name goes in {0}, inside square brackets, in each of the remaining
     * migration and lookup failure texts here.
     */
    public static final String ERROR_REMOVE_SERVICE_REF_ELEMENTS = "ERROR_REMOVE_SERVICE_REF_ELEMENTS";
    public static final String ERROR_DATA_BINDINGS_CPX_MIGRATION_FAILED = "ERROR_DATA_BINDINGS_CPX_MIGRATION_FAILED";
    public static final String ERROR_PROD_COMP_CHECK = "ERROR_PROD_COMP_CHECK";
    public static final String ERROR_WSCONN_NOT_FOUND = "ERROR_WSCONN_NOT_FOUND";
    public static final String ERROR_DELETE_EXPORT_SET = "ERROR_DELETE_EXPORT_SET";
    /**
     * Warning text with the producer in {0}, starting with the WARNING: prefix also used by
     * WSRP_PROV_REG_SUCCESS_EXTRA.
     */
    public static final String INFO_WSRP_V2_PRODUCER_CONN_DETECTED = "INFO_WSRP_V2_PRODUCER_CONN_DETECTED";
    /**
     * Creation and retrieval failure texts with no placeholders, covering the context, the manager
     * and the producer lists before and after the move.
     */
    public static final String JDEVDTCTX_CREATE_FAILED = "JDEVDTCTX_CREATE_FAILED";
    public static final String PTLDTMGR_CREATE_FAILED = "PTLDTMGR_CREATE_FAILED";
    public static final String RETRIEVE_CURRENT_PRODUCERS_FAILED = "RETRIEVE_CURRENT_PRODUCERS_FAILED";
    public static final String RETRIEVE_UPDATED_PRODUCERS_FAILED = "RETRIEVE_UPDATED_PRODUCERS_FAILED";
    /**
     * Text with no placeholder stating that no metadata migration will run.
     */
    public static final String APP_UID_DOESNOT_EXIST = "APP_UID_DOESNOT_EXIST";
    public static final String PROD_FILE_MODE_FAILED = "PROD_FILE_MODE_FAILED";
    /**
     * FILE_COPY_FAILED takes the source in {0} and the target in {1}. The single-file texts that
     * follow take one bracketed argument.
     */
    public static final String FILE_COPY_FAILED = "FILE_COPY_FAILED";
    public static final String FILE_DELETE_FAILED = "FILE_DELETE_FAILED";
    public static final String PRODUCER_METADATA_UPDATE_FAILED = "PRODUCER_METADATA_UPDATE_FAILED";
    public static final String METADATA_MIGR_FAILED_FOR_FILE = "METADATA_MIGR_FAILED_FOR_FILE";
    /**
     * Three arguments: directory, file and producer ID. The doubled apostrophe in won''t is
     * MessageFormat escaping and yields one quote when formatted; a plain getString returns both
     * apostrophes.
     */
    public static final String PRODUCER_DIR_PXML_INCONSISTENT = "PRODUCER_DIR_PXML_INCONSISTENT";
    /**
     * Two failure texts with no placeholders, each naming the manual policy change the user must
     * make instead.
     */
    public static final String ERROR_RETRIEVING_PROD_CONN = "ERROR_RETRIEVING_PROD_CONN";
    public static final String ERROR_SET_NO_AUTH_POL_PROD_CONN = "ERROR_SET_NO_AUTH_POL_PROD_CONN";
    /**
     * ERROR_GET_WS_CONN takes {0}, the WS connection, and {1}, the producer. ERROR_GET_PROD_CONN
     * takes only the producer connection in {0}.
     */
    public static final String ERROR_GET_WS_CONN = "ERROR_GET_WS_CONN";
    public static final String ERROR_GET_PROD_CONN = "ERROR_GET_PROD_CONN";
    /**
     * Exception texts with no placeholders, one for each null input when creating the design-time
     * context: IDE context, its workspace, its project and the workspace itself.
     */
    public static final String EXC_IDE_CONTEXT_NULL = "EXC_IDE_CONTEXT_NULL";
    public static final String EXC_IDE_CONTEXT_WS_NULL = "EXC_IDE_CONTEXT_WS_NULL";
    public static final String EXC_IDE_CONTEXT_PROJECT_NULL = "EXC_IDE_CONTEXT_PROJECT_NULL";
    public static final String EXC_WS_NULL = "EXC_WS_NULL";
    /**
     * Text with no placeholder for a context that is not tied to the Resource Palette.
     */
    public static final String EXC_INVALID_RESCAT_CTX = "EXC_INVALID_RESCAT_CTX";
    
    /**
     * Extension name and owner texts, the Portlets category name, and a feature label, description
     * and technology scope pair separate from TECH_SCOPE_LABEL and TECH_SCOPE_DESC.
     */
    public static final String PORTLET_DT_EXT = "PORTLET_DT_EXT";
    public static final String PORTLET_DT_EXT_OWNER = "PORTLET_DT_EXT_OWNER";
    public static final String PORTLETS = "PORTLETS";
    public static final String PORTLET_CONSUMER_FEATURE_LABEL = "PORTLET_CONSUMER_FEATURE_LABEL";
    public static final String PORTLET_CONSUMER_FEATURE_DESC = "PORTLET_CONSUMER_FEATURE_DESC";
    public static final String PORTLET_CONSUMER_TECH_SCOPE_LABEL = "PORTLET_CONSUMER_TECH_SCOPE_LABEL";
    public static final String PORTLET_CONSUMER_TECH_SCOPE_DESC = "PORTLET_CONSUMER_TECH_SCOPE_DESC";
    /**
     * WARNING_WEB_XML_READ_ONLY has no placeholder. COULD_NOT_RETRIEVE_APP_ID takes a bracketed
     * {0}, and COULD_NOT_RETRIEVE_ADF_CTX takes none.
     */
    public static final String WARNING_WEB_XML_READ_ONLY = "WARNING_WEB_XML_READ_ONLY";
    public static final String COULD_NOT_RETRIEVE_APP_ID = "COULD_NOT_RETRIEVE_APP_ID";
    public static final String COULD_NOT_RETRIEVE_ADF_CTX = "COULD_NOT_RETRIEVE_ADF_CTX";
    
    /**
     * EXP_REMOTE_DISABLED and EXP_REMOTE_ENABLED take the target in {0}.
     * EXP_REMOTE_DISABLED_EXP_SET_EXISTS takes the existing set location in {0} and the extraction
     * target in {1}.
     */
    public static final String EXPORT_ARCHIVE_LABEL = "EXPORT_ARCHIVE_LABEL";
    public static final String EXP_REMOTE_DISABLED = "EXP_REMOTE_DISABLED";
    public static final String EXP_REMOTE_DISABLED_EXP_SET_EXISTS = "EXP_REMOTE_DISABLED_EXP_SET_EXISTS";
    /**
     * The empty-name text begins with Please, the same as ERR_NO_IMP_ARCHIVE. The export title and
     * menu texts differ only by the ellipsis on the menu one.
     */
    public static final String ERR_NO_EXP_ARCHIVE = "ERR_NO_EXP_ARCHIVE";
    public static final String EXP_REMOTE_ENABLED = "EXP_REMOTE_ENABLED";
    public static final String ERROR_EXP_PRODUCERS = "ERROR_EXP_PRODUCERS";
    public static final String EXPORT_PRODUCERS_TITLE = "EXPORT_PRODUCERS_TITLE";
    public static final String EXPORT_PRODUCERS_MENU = "EXPORT_PRODUCERS_MENU";
    
    /**
     * Progress text and file-filter description for export, then three failure texts with no
     * placeholders.
     */
    public static final String EXPORT_IN_PROGRESS = "EXPORT_IN_PROGRESS";
    public static final String EXP_FILE_FILTER = "EXP_FILE_FILTER";
    public static final String ERROR_DEL_LIFECYLEDOC = "ERROR_DEL_LIFECYLEDOC";
    public static final String ERR_EXP_NO_PRODUCERS = "ERR_EXP_NO_PRODUCERS";
    public static final String ERR_MDSINST_TARGET = "ERR_MDSINST_TARGET";
    /**
     * The import label, title and menu texts mirror the export ones, with the archive extension
     * shown in the label.
     */
    public static final String IMPORT_ARCHIVE_LABEL = "IMPORT_ARCHIVE_LABEL";
    public static final String IMPORT_PRODUCERS_TITLE = "IMPORT_PRODUCERS_TITLE";
    public static final String IMPORT_PRODUCERS_MENU = "IMPORT_PRODUCERS_MENU";
    
    /**
     * ERROR_IMP_PRODUCERS takes its detail in {0}, unlike ERROR_EXP_PRODUCERS.
     * IMP_SERVICE_NOT_SUPPORTED has no argument.
     */
    public static final String IMPORT_IN_PROGRESS = "IMPORT_IN_PROGRESS";
    public static final String ERROR_IMP_PRODUCERS = "ERROR_IMP_PRODUCERS";
    public static final String IMP_FILE_FILTER = "IMP_FILE_FILTER";
    public static final String ERR_NO_IMP_ARCHIVE = "ERR_NO_IMP_ARCHIVE";
    public static final String IMP_SERVICE_NOT_SUPPORTED = "IMP_SERVICE_NOT_SUPPORTED";
    /**
     * Export and context failure texts, each with a bracketed {0}. NO_OF_MAR_DOCS carries the
     * document count in the same bracketed form.
     */
    public static final String ERROR_PORTLET_EXPORT = "ERROR_PORTLET_EXPORT";
    public static final String ERROR_ADD_MAR_DOCS = "ERROR_ADD_MAR_DOCS";
    public static final String ERROR_DT_CONTEXT = "ERROR_DT_CONTEXT";
    public static final String NO_OF_MAR_DOCS = "NO_OF_MAR_DOCS";
    /**
     * Texts with no placeholders for missing metadata and an unset path.
     * WARNING_PATH_NOT_REL_TO_APPROOT explains the risk of an absolute path outside the root.
     */
    public static final String NO_PORTLET_METADATA = "NO_PORTLET_METADATA";
    public static final String PORTLET_MDS_PATH_NULL = "PORTLET_MDS_PATH_NULL";
    public static final String WARNING_PATH_NOT_REL_TO_APPROOT = "WARNING_PATH_NOT_REL_TO_APPROOT";
    /**
     * ERROR_PTL_MDS_ADRS_CONFIG ends with a bracketed {0} and no period. CANNOT_CREATE_MDS_CONFIG,
     * the last row, has no placeholder.
     */
    public static final String ERROR_PTL_MDS_ADRS_CONFIG = "ERROR_PTL_MDS_ADRS_CONFIG";
    public static final String CANNOT_CREATE_MDS_CONFIG = "CANNOT_CREATE_MDS_CONFIG";
    
    /**
     * Returns the static table itself, not a copy. ListResourceBundle reads it while building its
     * lookup on the first key request. That build casts each row's first element to String and
     * throws NullPointerException for a null key or value. A key listed in two rows keeps the
     * later row's value.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * One shared table for all instances, since it is static. Each row must hold exactly a String
     * key followed by its text, because the base class reads index 0 and index 1 of every row. Row
     * order has no effect on lookups.
     */
    static Object[][] contents = {
        {PORTLET_DT_EXT,"WebCenter Portal - Portlet Consumer Support"},
        {PORTLET_DT_EXT_OWNER,"Oracle Corporation"},
        {PORTLETS,"Portlets"},
        {PORTLET_CONSUMER_FEATURE_LABEL,"Portlet Consumer"},
        {PORTLET_CONSUMER_FEATURE_DESC,"Provides portlet consumer components that enable the consumption of JSR 286 and Oracle Java PDK portlets in your application."},
        {PORTLET_CONSUMER_TECH_SCOPE_LABEL,"WebCenter Portlet Consumer Service"},
        {PORTLET_CONSUMER_TECH_SCOPE_DESC,"The Portlet technology allows consumption of JSR 286 and Oracle Java PDK portlets."},
        {ERR_GEN_EXC,"An exception occurred: {0}"},
        {WELCOME,"Welcome"},
        {FINISH, "Finish"},
        {NAME,"Producer Registration Name:"},
        {HTTP_PROXY_DESC,"Enter the details for the Proxy server to be used for producer communications."},
        {PROXY_HOST,"Proxy Host:"},
        {PROXY_PORT,"Proxy Port:"},
        {USE_PROXY,"Use Proxy for Contacting Producer"},
        {PROXY_DETAILS,"Proxy Details"},
        {PANEL_TITLE_GENERAL,"Specify Producer Name"},
        {PANEL_TITLE_CONNECTION,"Specify Connection Details"},
        {PANEL_TITLE_REGISTRATION_DETAILS,"Specify Additional Registration Details"},
        {PANEL_TITLE_USER_CATEGORIES,"User Categories"},
        {PRODUCER_REFRESH_MSG,"Do you want to refresh portlet producer {0}?"},
        {PRODUCER_REFRESH_TITLE,"Portlet Producer Refresh"},
        {PRODUCER_DELETE_MSG,"Are you sure you want to deregister portlet producer {0}? This will remove registration data on both the WebCenter application and the remote producer."},
        {PRODUCER_DELETE_TITLE, "Portlet Producer Deregister"},
        {PORTLET_CLONE_TITLE, "Add Portlet"},
        {PRODUCER_REFRESH_COMPLETE,"Successfully refreshed the portlet producer {0}."},
        {PRODUCER_REFRESH_IN_PROGRESS,"Refreshing portlet producer {0}."},
        {PRODUCER_REGISTER_IN_PROGRESS,"Registering portlet producer {0}."},
        {PRODUCER_REGISTER_FROM_ADF_LIB,"Registering portlet producers from adf library."},
        {PRODUCER_DELETE_COMPLETE,"Successfully deregistered portlet producer {0}."},
        {PRODUCER_DELETE_IN_PROGRESS,"Deregistering portlet producer {0}"},
        {PRODUCER_TEST_CONN_TITLE,"Test Portlet Producer Connection"},
        {PRODUCER_TEST_CONN_PROGRESS_TITLE,"Testing Portlet Producer Connection"},
        {PRODUCER_TEST_CONN_IN_PROGRESS,"Testing {0} connection..."},
        {PRODUCER_TEST_CONN_SUCCESS,"Connection to {0} was successful."},
        {PRODUCER_TEST_CONN_FAILED,"Connection to {0} failed."},
        {INVALID_DROP_TARGET,"Invalid Drop Target"},
        {SOURCE_PTL_APP_NOT_SAME_AS_PAGE,"The page and the portlet belong to different applications."},
        {NOT_SAME_APPLICATION, "The application of the portlet is not the same as the application of the page."},
        {CANNOT_DROP_PORTLET_INSIDE_PORTLET,"A portlet cannot be dropped inside another portlet."},
        {CANNOT_DROP_PORTLET_INSIDE_HTML_FORM,"A portlet cannot be dropped inside an HTML form."},
        {CANNOT_DROP_PORTLET_INSIDE_TAG,"A portlet cannot be dropped inside a {0} tag."},
        {INVALID_DRAG_SOURCE,"The source of the portlet drag is not valid."},
        {CONN_OF_DROPPED_PORTLET_DOES_NOT_EXIST, "The connection associated with the selected portlet does not exist."},
        {INVALID_PRODUCER_CONNECTION,"Invalid Producer Connection"},
        {INEXISTENT_PORTLET_NODE_CONN,"The producer connection ({0}) for the selected portlet does not exist."},
        {FILTER_PPM_INIT,"Successfully retrieved PortletProviderManager for application {0}."},
        {ADF_CONFIG_NOT_INIT,"ADF configuration has not been initialized for application {0}."},
        {MENU_ITEM_NEW_PDK_PROVIDER,"New Oracle PDK-Java Producer..."},
        {MENU_ITEM_NEW_WSRP_PROVIDER, "New WSRP Producer..."},
        {MENU_ITEM_REFRESH_PRODUCER, "Refresh Producer Registration"},
        {MENU_ITEM_EDIT_PRODUCER, "Edit"},
        {MENU_ITEM_DELETE_PRODUCER, "Deregister"},
        {MENU_ITEM_TEST_CONNECTION, "Test Producer Connection"},
        {MENU_ITEM_REGISTER_PRODUCER, "Complete Producer Registration"},
        {BUTTON_SAVE_AND_REFRESH,"Save and Refresh"},
        {BUTTON_SAVE_DO_NOT_REFRESH,"Save without Refresh"},
        {BUTTON_CANCEL,"Cancel"},
        {PRODUCER,"Portlet Producer"},
        {PORTLET,"Portlet"},
        {PORTLET_ID,"Portlet ID = {0}"},
        {PORTLET_TAG_CREATION,"Creating portlet tag"},
        {PORTLET_TAG_CREATE_SUCCESS,"Portlet tag created"},
        {PORTLET_TAG_CREATE_FAILED,"Could not create portlet tag"},
        {PORTLET_PLUGIN_CREATE,"Creating portlet plugin"},
        {PORTLET_NODE_TRANSFERRED,"Element being transferred is an instance of portlet node portlet name = {0}, URL = {1}."},
        {PORTLET_PLUGIN_FACTORY_REG_SUCCESS,"Successfully registered PortletToDocFragTransformFactory."},
        {RESOURCE_NOT_PORTLET,"The selected resource is not a portlet."},
        {PROVIDER_REGISTERED_YES,"Provider with ID {0} is already registered with the application."},
        {PROVIDER_REGISTERED_NO,"Provider with ID {0} is not registered with the application."},
        {CONNECTION_LOCATION_CURRENT,"Connection Exists in:"},
        {CONNECTION_LOCATION_CREATE,"Create Connection in:"},
        {CONNECTION_LOCATION_RESOURCE_PALETTE,"Resource Palette"},
        {CONNECTION_LOCATION_APP_RESOURCES,"Application Resources"},
        {PRODUCER_VALIDATION, "Portlet Producer Validation"},
        {SELECTED_CONNECTION_NOT_FOUND, "The selected connection could not be found."},
        {URL_OF_CONN_NOT_FOUND, "The URL of the selected connection could not be found in the catalog."},
        {SELECTED_PRODUCER_NOT_FOUND, "The selected producer could not be found."},
        {APP_CONTAINS_PORTLET_PRODUCER, "This application contains portlet producers. Are you sure you want to register a portlet producer as well?"},
        {PROV_REG_TITLE,"Portlet Producer Registration"},      
        {DEF_TIMEOUT,"Default Timeout Interval (Seconds):"},
        {POST_UPDATE_REFRESH,"These changes require a refresh of the portlet producer {0}. Do you want to refresh the portlet producer? Select Yes to continue saving these changes and refresh the portlet producer, No to save the changes without the refresh and Cancel to abort this operation."},
        {TARGET_PROJECT,"Target Project"},
        {TARGET_PROJECT_HINT,"Select the target project in which to perform the configuration."},
        {NEW_EXT_APP_TOOLTIP,"Create a new External Application"},
        {EDIT_EXT_APP_TOOLTIP,"Edit selected External Application"},
        {EDIT_EXT_APP_TITLE,"Edit External Application"},
        {EDIT_EXT_APP_NO_SELECTION,"An external application from the drop down needs to be selected first."},
        {INVALID_PRODUCER_URL,"The URL [{0}] is not valid."},
        {PORTLET_TAG_TYPE_SELECT_TITLE,"Confirm Portlet Type"},
        {PORTLET_TAG_TYPE_SELECT_HINT,"Decide what kind of portlet you want to create."},
        {PORTLET_TAG_TYPE_RICH,"ADF Rich Portlet"},
        {PORTLET_TAG_TYPE_HTML,"Trinidad HTML Portlet"},
        {PORTLET_BINDING_TYPE_OFFERRED,"Use Offered Portlet"},
        {PORTLET_BINDING_TYPE_INSTANCE,"Use New Consumer Cloned Portlet"},
        {PORTLET_DROP_MENU_ITEM,"{0} - {1}"},
        {ERROR_SET_BINDING_PROPERTY,"Error Setting Property"},
        {ERROR_PRODUCER_EXISTS_CHECK,"Could not determine if there is a producer registration for connection [{0}]."},
        {ERROR_REG_PROD_FROM_ADF_LIBRARY,"Failed to automatically register the producers that exist in the adf library."},
        {ERROR_PRODUCER_REGISTRATION,"An error occurred during portlet producer registration."},
        {PORTLET_CONFIG_IN_PROGRESS,"Configuring project [{0}] for portlet producers."},
        {INFO_PROJECT_REQUIRED,"A project must be selected to successfully register a producer."},
        {MISSING_WS_CONN,"The web service connection [{0}] associated with the WSRP producer connection [{1}] does not exist."},
        {MISSING_URL_CONN,"The URL connection [{0}] associated with the PDK producer connection [{1}] does not exist."},
        {SKIP_PRODUCER_REGISTRATION,"Unable to register portlet producer [{0}] because dependent connection is missing."},
        {GET_PROD_CONN_ADF_LIB_FAILED,"Failed to retrieve producer connection [{0}] from the adf library jar."},
        {ERROR_FAILED_PROD_REGS,"The following portlet producers failed to register: [{0}]. You can complete the registration later when the producers are up and running."},
        {ERROR_NOT_SUPPORTED_AUTO_REGS,"Automatic producer registration is not supported for PDK portlet producers. Therefore the following portlet producers were not registered: [{0}]."},
        {INCOMPLETE_REGISTRATION,"There is no producer registration associated with connection [{0}]. You must complete the registration before being able to edit the properties."},
        {WEB_PRODUCER_CONNECTION_TYPE_NAME,"Oracle PDK-Java Producer"},
        {WSRP_PRODUCER_CONNECTION_TYPE_NAME,"WSRP Producer"},
        {PDK_NEW_GALLERY_ITEM,"Oracle PDK-Java Producer Registration"},
        {PDK_WIZ_WELCOME,"Welcome to the Oracle PDK-Java Portlet Producer Registration Wizard."},
        {PDK_WIZ_WEL_HLP,"This wizard will help you register an Oracle PDK-Java portlet producer."},
        {PDK_WIZ_TITLE,"Register Oracle PDK-Java Portlet Producer"},
        {PDK_WIZ_TITLE_EDIT,"Edit Oracle PDK-Java Portlet Producer"},
        {URLCONNECTION_DETAILS,"Provide information to enable applications to connect to the Oracle PDK-Java portlet producer."},
        {URLCONNECTION_LABEL,"Connection"},
        {URLCONNECTION_ENDPOINT,"URL &Endpoint:"},
        {PDK_PANEL_GEN_PROP_HINT,"Provide a unique name for the Oracle PDK-Java portlet producer registration."},
        {SHARED_KEY,"Shared Key:"},
        {SERVICE_ID,"Service ID:"},
        {SUBSCRIBER_ID,"Subscriber ID:"},
        {HINT_SUBSCRIBER_ID_REG,"Enter the Subscriber ID, if applicable. This is passed to the Oracle PDK-Java portlet producer where it is used to uniquely identify the requester."},
        {HINT_SUBSCRIBER_ID_EDIT,"The subscriber ID was passed to the Oracle PDK-Java portlet producer during registration."},
        {HINT_SHARED_KEY,"Enter the shared key, if applicable. The key is used for encrypting calls to the Oracle PDK-Java portlet producer."},
        {HINT_ADV_REG_DETAILS,"Provide additional registration details, if applicable. These include the amount of time to try to connect to the producer, the subscriber ID to identify the consumer of the producer, and the shared key for encrypting calls to the producer."},
        {HINT_SESSION_FREQUENCY,"Portlet Producer Sessions"},
        {SESSION_FREQUENCY,"Enable Producer Sessions"},
        {PDK_REG_PROGRESS_TITLE,"Register Oracle PDK-Java Portlet Producer"},
        {PDK_REG_PROGRESS_MSG,"Registering Oracle PDK-Java Portlet Producer..."},
        {PDK_EDIT_PROGRESS_TITLE,"Update Oracle PDK-Java Portlet Producer"},
        {PDK_EDIT_PROGRESS_MSG,"Updating Oracle PDK-Java Portlet Producer..."},
        {PDK_PROV_REG_TITLE,"Oracle PDK-Java Portlet Producer Registration"},
        {PDK_PROV_EDIT_TITLE,"Oracle PDK-Java Portlet Producer Edit"},
        {PDK_PROV_REG_SUCCESS,"Successfully registered PDK portlet producer {0}."},
        {PDK_PROV_EDIT_SUCCESS,"Successfully updated Oracle PDK-Java portlet producer {0}."},
        {PDK_USE_EXTERNAL_APP, "Associate Producer with External Application"},
        {PDK_SELECTED_EXTERNAL_APP, "Selected external app name is {0}"},
        {WSRP_NEW_GALLERY_ITEM,"WSRP Producer Registration"},
        {WSRP_WIZ_TITLE,"Register WSRP Portlet Producer"},
        {WSRP_WIZ_TITLE_EDIT,"Edit WSRP Portlet Producer Registration"},
        {WSRP_WIZ_WELCOME,"Welcome to the WSRP Portlet Producer Registration Wizard."},
        {WSRP_WIZ_WEL_HLP,"This wizard will help you register a WSRP portlet producer."},
        {WSRP_REG_TITLE,"Register WSRP Portlet Producer"},
        {WSRP_REG_PROGRESS_MSG,"Registering WSRP Portlet Producer..."},
        {WSRP_EDIT_TITLE,"Update WSRP Portlet Producer"},
        {WSRP_EDIT_PROGRESS_MSG,"Updating WSRP Portlet Producer..."},
        {WSRP_PANEL_GEN_PROP_HINT,"Provide a unique name for the WSRP portlet producer registration."},
        {WSCONNECTION_DETAILS,"Provide information to enable applications to connect to the WSRP portlet producer."},
        {PRODUCER_WSDL_URL,"WSDL URL:"},
        {WSRP_REG_HELP,"Provide additional registration details, if applicable."},
        {WSRP_RGPROP_HELP,"The WSRP portlet producer defines the following registration properties:"},
        {WSRP_NO_REG_PROPERTIES,"The WSRP portlet producer does not define additional registration properties."},
        {WSRP_RGPROP_TITLE_NAME,"Name"},
        {WSRP_RGPROP_TITLE_DESC,"Description"},
        {WSRP_RGPROP_TITLE_VAL,"Value"},
        {WSRP_USR_CAT_HLP,"This WSRP producer has declared the following user categories. The application may define its own J2EE security roles. Use this page to map user categories declared by the producer to security roles defined by the consuming application."},
        {WSRP_USR_CAT_HLP_NO_ROLES,"This WSRP producer has declared the following user categories. The application may define its own J2EE security roles. There are no security roles currently defined for this application. First specify the desired security roles, then return to this page in order to map user categories declared by the producer to security roles defined by the consuming application."},
        {WSRP_USR_CAT_HLP_RES_PALETTE,"This WSRP producer has declared the following user categories. The user categories cannot be mapped to J2EE security roles for this producer, until this producer is consumed in an application. First specify the desired security roles, then return to this page from the consuming application in order to map user categories declared by the producer to security roles defined by the application."},
        {WSRP_USR_CAT_NAME,"User Category"},
        {WSRP_USR_CAT_DESC,"Description"},
        {WSRP_USR_CAT_VAL,"J2EE Security Role"},
        {WSRP_REG_COMPLETE,"Producer Registration Complete"},
        {WSRP_REG_CONF_TITLE,"Portlet Producer Registration"},
        {WSRP_USER_PANEL_HINT_NO_USERS,"This WSRP portlet producer does not define any user categories."},
        {WSRP_PROV_REG_SUCCESS,"Successfully registered WSRP portlet producer {0}."},
        {WSRP_PROV_REG_SUCCESS_HAS_USER_CATS,"Successfully registered WSRP portlet producer {0}. This producer has user categories. Would you like to map these user categories to J2EE roles now?"},
        {WSRP_PROV_REG_SUCCESS_EXTRA,"WARNING: The following could not be completed:"},
        {WSRP_PROV_REG_TAG_LIB_FAILURE,"- Adding portlet tag library to the project. Try to add it manually using Project Properties -> JSP tag libraries dialog box."},
        {WSRP_PROV_REG_SEC_UPDT_FAILURE,"- Updating WS Security settings. Use the edit registration dialog box to correct the settings and try again."},
        {WSRP_PROV_EDIT_SUCCESS,"Successfully updated WSRP portlet producer {0}."},
        {WSRP_PROV_REG_TITLE,"WSRP Portlet Producer Registration"},
        {WSRP_PROV_EDIT_TITLE,"WSRP Portlet Producer Edit"},
        {WSRP_CONNECTION_CREATION,"Creating WSRP portlet producer connection"},
        {WSRP_SECURITY,"Configure Security Attributes"},
        {WSRP_SECURITY_DETAILS,"If the producer supports secure identity propagation using WS-Security, configure the security attributes."},
        {WSRP_TOKEN_PROFILE,"Token Profile:"},
        {WSRP_NO_POLICY,"None"},
        {WSRP_USERNAME_TOKEN_WITHOUT_PASSWORD,"WSS 1.0 Username Token without Password"},
        {WSRP_USERNAME_TOKEN_WITH_PASSWORD,"WSS 1.0 Username Token with Password"},
        {WSRP_SAML_TOKEN_MSG_PROTECTION,"WSS 1.0 SAML Token with Message Protection"},
        {WSRP_SAML_TOKEN_MSG_INTEGRITY,"WSS 1.0 SAML Token with Message Integrity"},
        {WSRP_WSS11_SAML_TOKEN_MSG_PROTECTION,"WSS 1.1 SAML Token with Message Protection"},
        {WSRP_WSS10_SAML_TOKEN_ONLY,"WSS 1.0 SAML Token"},
        {WSRP_HINT_NO_POLICY,"No WS-Security"},
        {WSRP_HINT_SAML_TOKEN_MSG_PROTECTION,"Provides message-level protection (integrity and confidentiality) and SAML-based authentication for outbound SOAP requests as per WS-Security 1.0 standards."},
        {WSRP_HINT_WSS11_SAML_TOKEN_MSG_PROTECTION,"Provides message protection (integrity and confidentiality) and SAML-based authentication for outbound SOAP requests as per WS-Security 1.1 standards."},
        {WSRP_HINT_WSS10_SAML_TOKEN_ONLY,"Provides SAML-based authentication for outbound SOAP requests as per WS-Security 1.0 standard."},
        {WSRP_HINT_SAML_TOKEN_MSG_INTEGRITY,"Provides message-level integrity protection and SAML-based authentication for outbound SOAP requests as per WS-Security 1.0 standards."},
        {WSRP_HINT_USERNAME_TOKEN_WITHOUT_PASSWORD,"Provides username (without password) token profile based identity propagation with certificate based message protection as per WS-Security 1.0 standards."},
        {WSRP_HINT_USERNAME_TOKEN_WITH_PASSWORD,"Provides username (with password) token profile based identity propagation with certificate based message protection as per WS-Security 1.0 standards."},
        {WSRP_DEFAULT_USER,"Default User:"},
        {WSRP_AUTHENTICATION,"Authentication"},
        {WSRP_SIGNATURE,"XML Signature"},
        {WSRP_SIGNATURE_DETAILS,"Select the token reference by which the signing certificate is referenced within the security key information."},
        {WSRP_KEY_STORE,"Specify Key Store"},
        {WSRP_KEY_STORE_DETAILS,"Specify the location of the Key Store that contains the private key used to sign the security assertions. Select the signature key alias that corresponds to the private key to be used for signing."},
        {WSRP_KEY_STORE_PATH,"Store Path:"},
        {WSRP_KEY_STORE_PASSWORD,"Store Password:"},
        {WSRP_KEY_STORE_TYPE,"Store Type:"},
        {WSRP_KEY_STORE_TYPE_JKS,"Java Key Store"},
        {WSRP_KEY_STORE_TYPE_ORACLE_WALLET,"Oracle Wallet"},
        {WSRP_SIGNATURE_KEY_ALIAS,"Signature Key Alias:"},
        {WSRP_SIGNATURE_KEY_PASSWORD,"Signature Key Password:"},
        {WSRP_ISSUER_NAME,"Issuer Name:"},
        {WSRP_BINARY_SEC_TOKEN,"Binary Security Token"},
        {WSRP_SUBJECT_KEY_IDENTIFIER,"Subject Key Identifier"},
        {WSRP_BROWSE_KEY_STORE,"Browse"},
        {WSRP_OPEN_KEY_STORE,"Open Key Store"},
        {WSRP_FINISHED_REGISTRATION,"Finished WSRP Portlet Producer Wizard"},
        {WSRP_FINISH_REG_DETAILS,"Click finish to complete the registration of the WSRP portlet producer."},
        {WSRP_OPEN_KEY_STORE_SUCCESS,"Successfully opened key store {0}."},
        {WSRP_KEY_STORE_FILE_TYPES,"Key Store Files"},
        {WSRP_ENCRYPTION_KEY_ALIAS,"Encryption Key Alias:"},
        {WSRP_ENCRYPTION_KEY_PASSW,"Encryption Key Password:"},
        {WSRP_SECURITY_DEFAULT_VALUES,"Default"},
        {WSRP_SECURITY_USER_VALUES,"Custom"},
        {WSRP_AUTHENTICATION_TYPE,"Configuration:"},
        {WSRP_RECIPIENT_ALIAS,"Recipient Alias:"},
        {WSRP_AUTH_TYPE_USER_DEFINED_HINT,"Select 'Custom' to override the default Oracle Web Service Manager configuration."},
        {WSRP_AUTH_TYPE_DEFAULTS_HINT,"Select 'Default' to use the default Oracle Web Service Manager configuration."},
        {CTX_CREATED,"Successfully created Oracle JDeveloper DT Context for application: {0}."},
        {CTX_GET_EXISTING,"Getting Oracle JDeveloper DT context that already exists for application: {0}."},
        {CTX_CLOSED,"Oracle JDeveloper DT Context closed for application {0}."},
        {CTX_EXISTS,"Oracle JDeveloper DT Context exists for application {0}."},
        {CTX_NOT_EXISTS,"Oracle JDeveloper DT Context does not exist for application {0}."},
        {PORTLET_ELEMENT_CNT,"Portlet Grammar Extension, Number of portlet elements:"},
        {GRAMMAR_REFRESH,"Calling Portlet Element Definition Provider Refresh"},
        {FIRE_EVENT,"Firing extension changed event"},
        {START_REFRESH,"Starting component palette refresh"},
        {COMPLETE_REFRESH,"Component palette refresh complete."},
        {CANNOT_READ_APPSTRIPING_CONFIG,"Could not determine if application striping is enabled in adf-config.xml"},
        {TECH_SCOPE_LABEL, "WebCenter Portal - Portlet View"},
        {TECH_SCOPE_DESC,"Portlet View is part of the Oracle WebCenter Portal: Framework, and it provides the technologies to consume portlets and perform runtime customization within the Oracle Application Development Framework (Oracle ADF)."},
        {TECH_SCOPE_ADDED, "WebCenter Portlet View technology scope added."},
        {TECH_SCOPE_EXISTS,"WebCenter Portlet View technology scope exists."},
        {CONFIG_TASK_ADDED, "Portlet Configuration task added."},
        {XMLEF_MD_PROV_REGISTERED, "Portlet metadata registered with XMLEF."},
        {PTL_TAG_LIB_REGISTERED, "Portlet tag library registered."},
        {PTL_BINDING_SCHEMA_REGISTERED, "Portlet binding schema registered."},
        {PTL_BINDING_MD_REGISTERED, "Portlet binding metadata registered."},
        {PORTLET_RENDERER_PLACEHOLDER,"[Portlet Content Will Appear Here]"},
        {PORTLET_RENDERER_DEFAULT_PORTLET_DISP_NAME,"Portlet"},
       
        {DEPLOY_WIZARD_SHORT_LABEL, "WebCenter Application WAR"},
        {DEPLOY_WIZARD_LONG_LABEL, "Opens a dialog box from which you can create a profile for deploying a WebCenter application to an application server."},
        {DEPLOY_WIZARD_TITLE, "WebCenter Application Deployment Profile"},
        {DEPLOY_PORTLET_FILE_TYPE, "WebCenter File Type"},
        {DEPLOY_PORTLET_DEPLOY_FILE, "WebCenter Deploy File"},
        {DEPLOY_PORTLET_EXPORT, "Exporting portlet metadata and customizations."},
        {DEPLOY_EXTAPP_PACKAGE, "Packaging External Application metadata."},
        {DEPLOY_DELETE_DIR_ERROR, "Error deleting export directory."},
        {DEPLOY_TARGETED_EAR,"Targeted EAR"},
        {DEPLOY_CREATE_EAR,"Creating targeted EAR file for deployment."},
        {DEPLOY_PROGRESS_TITLE,"WebCenter Deployment Tool"},
        {DEPLOY_MDS_PATH_NULL,"Deployment target MDS path not set."},
        // MDS path descriptions.
        {DEPLOY_DIALOG_TITLE,"Select Target MDS Path"},
        {DEPLOY_DIALOG_HINT, "Enter the location for the MDS repository that contains the WebCenter application's metadata. The specified path must be accessible to both Oracle JDeveloper and the application server you are deploying the WebCenter application to. Typically, during development, WebCenter applications are deployed to an Oracle Application Server that is running on the same computer or connected to the development computer using a shared drive. Producer registration details therefore do not need to be remapped during test deployment. You must use the Predeployment tool to remap a producer's registration details. For example, when you deploy your WebCenter application to a production environment."},
        {DEPLOY_DIALOG_PATH_LABEL,"MDS Path:"},
        {DEPLOY_DIALOG_BROWSE_BUTTON, "Browse"},
        {DEPLOY_HIDE_DIALOG_LABEL, "Do not show this dialog again, use this MDS path for future deployments."},
        {DEPLOY_INVALID_DIR,"Invalid Directory Name"},
        {DEPLOY_MDS_PATH_ERROR,"\"{0}\" directory does not exist or cannot be created."},
        {DEPLOY_USE_SAVED_PREF,"Using target MDS path [{0}] from saved preferences."},
        {DEPLOY_BACKUP_GEN_EAR,"Backing up generic EAR file as {0}."},
        {DEPLOY_DIALOG_CANCEL,"WebCenter application deployment cancelled."},
        {DEST_ORCL_WS_NODE_NULL, "oracle-webservices.xml node in the project is null."},
        {SOURCE_ORCL_WS_NODE_NULL, "oracle-webservices.xml node from the source is null."},
        {ADDED_V1_WEB_SERVICE_DESC, "Added V1 webservice-description in oracle-webservices.xml."},
        {ADDED_V2_WEB_SERVICE_DESC, "Added V2 webservice-description in oracle-webservices.xml."},
        {DEST_WEB_XML_NODE_NULL, "web.xml node in the project is null."},
        { ERROR,"Error:"},
        { ERROR_INIT_PTLMODEL,"An internal error initializing the data Model for the portlet producer Wizard."},
        { ERR_ADDIN_INIT,"An exception occurred during the initialization of the portlet addin {0}."},
        { CATEGORY_COMMON, "Common"},
        { CATEGORY_APPEARANCE, "Appearance"},
        { CATEGORY_BEHAVIOR, "Behavior"},
        { CATEGORY_PORTLET_MODES, "Portlet Modes"},
        { CATEGORY_STYLE, "Style"},
        { CATEGORY_BINDING, "Binding"},
        { DISPLAY_GROUP_ACTIONS, "Actions"},
        { ERR_INVALID_TIMEOUT,"An invalid value specified for timeout."},
        { ERR_EXC_INVALID_TIMEOUT, "An exception occurred due to invalid timeout ({0})."},
        { ERR_MISSING_NAME,"Producer registration name cannot be null. Enter a name."},
        { ERR_NAME_NOT_UNIQUE,"The name must be unique."},
        { ERR_UNIQUE_NAME_CHECK,"An error occurred while trying to check if the specified name is unique."},
        { ERR_PROJECT_NOT_SELECTED,"You must select a project to register a producer in the application."},
        {ERR_TITLE_REG,"Registration Error"},
        {ERROR_REG_PRODUCER,"An error occurred while trying to register the portlet producer {0}."},
        { ERROR_GET_PRODUCER,"An error occurred while trying to get the portlet producer {0}." },
        { ERR_EDIT_PRODUCER,"An error occurred while trying to update the properties of portlet producer {0}."},
        { ERR_TITLE_USER_INPUT,"Input Value Error"},
        { ERR_DISPLAY_USER_CATS,"Error retrieving and displaying producer user categories."},
        { ERR_MSG_USER_INPUT,"An error occurred while trying to retrieve the user input."},
        { ERR_TITLE_EDIT,"Edit Properties Error"},
        { ERR_GEN_DEF_CONN_NAME,"An error occurred while generating default connection name."},
        { ERR_CONNECTION_CREATION,"An error occurred while trying to create the producer connection."},
        { ERR_CONNECTION_CREATION_HTTP_PDK,
          "Could not contact the portlet producer. One of the following could be the cause: - the producer is not available - the connection details are incorrect - the portlet producer is different than the selected type Oracle PDK-Java. Check these and try again." },
        { ERR_CONNECTION_CREATION_HTTP_WSRP,
          "Could not contact the portlet producer. One of the following could be the cause: - the portlet producer is not available - the connection details are incorrect - the portlet producer is different than the selected type WSRP. Check these and try again." },
        { ERR_CONNECTION_EXIST,"Connection {0} already exists. Provide a different connection name."},
        { ERR_CONNECTION_DELETE,"An error occurred while trying to delete the producer connection."},
        { ERR_INVALID_CONN_NAME,"Invalid connection name."},
        { ERR_INVALID_CONN_ENDPOINT,"The URL Endpoint is not valid."},
        { OMNI_PORTLET_REG_NOT_SUPPORTED,"Registration of OmniPortlet is not supported."},
        { ERR_INVALID_WSDL_URL,"The WSDL URL is not valid."},
        { ERROR_CONNECTION_TEST,"Could not test the connection {0}."},
        { ERROR_CONNECTION_NOT_CREATED,"Error creating the connection associated with this producer."},
        { ERROR_INVALID_PROXY_INFO,
          "Enter valid values for the proxy host and proxy port or clear the Use Proxy check box." },
          {ERR_NOT_WEB_CONN,"Connection {0} is not an instance of WebProducerConnection."},
          { ERROR_GET_REG_PROPS,"An error occurred while trying to get registration properties."},
          { ERR_SET_USR_CAT_LIST,"Error setting mapped user category list for producer {0}."},
          { ERR_USR_CAT_MAP_NULL,"User Category {0} is mapped to null."},
          { ERR_REG_PROP_VAL_NULL,"Registration property value cannot be null {0}."},
          { ERR_SET_REG_INFO,"An error occurred while trying to set up registration information."},
          { ERR_NOT_WSRP_CONN,"Connection {0} is not an instance of WSRPProducerConnection."},
          { ERR_WSRP_CONNECTION_CREATION,"Error trying to create connection for WSRP portlet producer."},
            { ERROR_INACTIVE_URL,"The URL entered is not active."},
            { ERROR_EXTERNAL_APP_NOT_SELECTED, "Select an external application or clear the Associate Producer with External Application check box." },
            { ERROR_GET_EXTERNAL_APPS, "Could not retrieve external applications." },
            { ERROR_PRODUCER_DEL_CONN,
              "Could not deregister {0} at the remote producer due to the following connection error: {1} Either the producer is not available or the connection details are incorrect. Click Yes to continue deregistering the producer from the WebCenter application. This will leave data on the remote producer. Click No to cancel deregistration."},
            { ERROR_PRODUCER_DEL_SEC,
              "Could not deregister {0} at the remote producer due to the following security error: {1} Click Yes if you want to continue deregistering the producer from the WebCenter application. This will leave data on the remote producer. Click No to cancel deregistration." },
            { ERROR_PRODUCER_DEL_REMOTE,
              "Could not deregister {0} at the remote producer due to the following error from the producer: {1} Click Yes if you want to continue deregistering the producer from the WebCenter application. This will leave data on the remote producer. Click No to cancel deregistration." },
            { ERROR_PRODUCER_DEL_IO,
              "Could not deregister {0} at the remote producer due to the following I/O error while communicating with the producer: {1} Click Yes if you want to continue deregistering the producer from the WebCenter application. This will leave data on the remote producer. Click No to cancel deregistration." },
            { ERROR_PRODUCER_DEL_GEN,
              "Could not deregister {0} due to error: {1} Click Yes if you want to continue deregistering the producer from the WebCenter application. This will leave data on the remote producer. Click No to cancel deregistration." },
            { ERROR_PRODUCER_DEL_CLIENT,
              "An error occurred while trying to deregister {0} from the WebCenter application." },
            { ERROR_PRODUCER_DELETE,"An error occurred while trying to deregister {0}."},
            {ERROR_PRODUCER_REFRESH,"An error occurred while refreshing portlet producer {0}."},
            {ERROR_PRODUCER_REFRESH_HTTP,
              "Could not refresh {0} due to problems in contacting the producer. Either the producer is not available or the connection details are incorrect. Check both and try again."},
            {ERROR_PRODUCER_REFRESH_GENERIC,"An error occurred while refreshing the portlet producer."},
            {ERROR_PRODUCER_DELETE_GENERIC,"An error occurred while deregistering portlet producer."},
            
            {ERROR_PORTLET_CLONE,"An error occurred while trying to add {0}."},
            {ERROR_PORTLET_CLONE_HTTP,
              "Could not add {0} due to problems in contacting the producer. Either the producer is not available or the connection details are incorrect. Check both and try again."},
            { ERROR_REG_PROPERTIES_DISPLAY,
              "An error occurred while trying to display the registration properties of the producer." },
            { ERROR_SAVE_REG_PROPS,
              "An error occurred while trying to save the WSRP producer registration properties." },
            
              { ERR_CREATING_MDS_EXP_PATH,"Error creating MDS export path: {0}"},
        { ERR_PROV_MGR_CONTEXT, "Error getting portlet provider manager context {0}." },
        { ERROR_INVALID_KEY_STORE, "Key store cannot be null. Provide a valid value for key store path." },
        { ERROR_INVALID_KEY_STORE_PASSWORD, "Key store password cannot be null. Provide a valid value for key store password." },
        { ERROR_NULL_SIGNATURE_KEY_PASSWORD, "Signature Key Password cannot be null. Provide a value for this field." },
        { ERROR_INVALID_SIGNATURE_KEY_PASSWORD, "The Signature Key Password entered is not valid." },
        { ERROR_INVALID_DEFAULT_USER, "Default user cannot be null. Provide a valid value for default user." },
        { ERROR_INVALID_ISSUER_NAME, "Issuer name cannot be null. Provide a valid value for issuer name." },
        { ERROR_OPEN_KEY_STORE, "Could not successfully open the key store file." },
        { ERROR_COPY_KEY_STORE, "Could not successfully copy the key store file to the meta-inf directory." },
        { ERROR_RETRIEVE_KEY_ALIAS, "Could not successfully retrieve the key aliases." },
        { ERROR_EMPTY_KEY_ALIAS_LIST, "There are no key aliases defined for key store {0}." },
        { ERROR_KEY_STORE_NOT_INIT, "Could not load the key store. Check that the specified path is correct and it points to a valid Java key store file with the appropriate password." },
        { ERROR_INVALID_ENCRYPTION_KEY_ALIAS, "Encryption key alias cannot be null. Provide a valid value for encryption key alias." },
        { ERROR_INVALID_ENCRYPTION_KEY_PASSW, "Encryption key password cannot be null. Provide a valid value for encryption key password." },
            { ERROR_CONNECTION_DOES_NOT_EXIST, "The producer connection does not exist." },
            { ERROR_GETTING_FACES_CONTEXT, "Failed to create faces context, using images inside the JARs." },
            { ERROR_SAVING_DEPLOY_PREFS, "Failed to save deployment dialog settings." },
            {ERROR_DEPLOY_EAR_RENAME,"Error renaming to generic EAR, manually clean up the deployment directory and redeploy."},
            {ERROR_INIT_DT_CONFIG,"Error initializing DTConfigurator {0}."},
            {ERROR_SETTING_PTL_ATTR,"Fetching value for portlet attribute {0}: {1}."},
            {ERROR_GETTING_PTL_INST,"Error getting a portlet instance {0}."},
            {ERROR_GETTING_PTL_INST_ID,"Error getting portlet instance ID {0}."},
            {ERROR_EMPTY_CERTIFICATE_ALIASES, "There are no certificate aliases defined in this key store."},
            { ERROR_CANCELLING, "Error trying to cancel an operation {0}." },
            { ERROR_INVALID_SHARED_KEY, "Shared key must be a string with length 10 to 20 alphanumeric characters." },
            {ERROR_SET_PTL_BINDING_ATTRS, "Error setting attributes for portlet binding {0}."},
          {ERROR_ADD_PARAMS_PTL_BINDING, "Error adding portlet parameters in page definition {0}."},
        { ERROR_ADD_EVENTS_PTL_BINDING, "Error adding portlet events in page definition {0}."},
        { ERROR_WIRE_EVENTS_PTL_BINDING, "Error during automatic portlet event wiring in page definition {0}."},
        {ERROR_UPDT_PAGE_DEF, "Error trying to update page definition usage with portlet binding {0}."},
            {ERROR_PROCESS_PRODUCER_ACTION, "An error occurred while trying to execute the producer operation."},
            {ERROR_INV_DT_CONFIG, "An error occurred due to invalid MDS configuration. Fix the configuration in {0} and try again."},
            {ERROR_KEYSTORE_FILE_NOT_FOUND, "The specified key store file could not be found. Verify that the specified path and filename to the key store are valid."},
            {ERROR_KEYSTORE_FILE_OPEN, "Could not open the key store file. Verify that the specified key store file and password are valid."},
            {ERROR_KEYSTORE_TYPE_NOT_JKS, "The key store type is not recognized. Only JKS is supported."},
            {ERROR_TEST_CONNECTION, "An error occurred while trying to test the portlet producer connection."},
        {ERROR_RETRIEVE_DATA_TRANSFER, "Could not retrieve transfer data."},
        {ERROR_PORTLET_PLUGIN_FACTORY_REG, "Could not register PortletToDocFragTransformFactory."},
        {ERROR_GET_PORTLET_RESOURCE, "Could not retrieve portlet resource."},
        {ERROR_PORTLET_KEY_UNDEFINED, "Portlet Key is null, cannot create portlet node."},
        {ERROR_PORTLET_TAG_TYPE, "Could not determine the type of portlet tag to create."},
        {ERROR_GET_CONNECTION_ID, "Could not retrieve ID of producer connection from portlet Node."},            
        {ERROR_GET_APP_CONN_CONTEXT, "Could not retrieve the connections context for application."},            
        {ERROR_GET_RESOURCE_PALETTE_CONN_CONTEXT, "Could not retrieve the connections context used by the resource palette."},
        {ERROR_GET_PORTLET_PROVIDER_MANAGER, "Could not retrieve portlet provider manager for Application {0}."},
        {ERROR_IS_PRODUCER_REGISTERED, "Could not determine if the producer is registered with the application."},
        {ERROR_PORTLET_NOT_FOUND, "Could not retrieve portlet"},
        {ERROR_CHECK_PROVIDER_EXISTS, "Could not determine if provider with ID {0} is registered with the application."},
        {ERROR_UNEXPECTED_PROVIDER_TYPE, "The provider type {0} for this portlet is not valid."},
        {ERROR_PRODUCER_WITH_CONN_NOT_FOUND, "Error while trying to find a producer with connection ID {0}."},
        {ERROR_PRODUCER_WITH_ID_NOT_FOUND, "Error while trying to find a producer with producer ID {0}."},
        {ERROR_UNEXPECTED_CONN_CONTEXT, "Invalid JNDI context {0}."},
        {ERROR_CREATE_UNIQUE_CONN_ID, "Could not create a unique ID for creating a connection for the producer."},
        {ERROR_PRODUCER_VALIDATE, "An error occurred while validating portlet producer {0}."},
        {ERROR_CHECK_CONN_EXISTS, "An error occurred while trying to check if a connection exists."},
        {ERROR_REG_TARGET, "An error occurred trying to determine if the portlet producer registration is performed in the workspace or resource palette."},
            {ERROR_IMPORT_PRODUCER_REGISTER, "An error occurred while trying to register producer during import, connection id [{0}]."},
            {ERROR_IMPORT_PRODUCER_DEREGISTER, "An error occurred while trying to deregister producer during import, producer id [{0}], connection id [{1}]."},
            {ERROR_PORTLET_CONFIGURATION, "An error occurred while performing portlet configuration in project [{0}]."},
            {ERROR_RETURN_NULL, "Exception occurred and so returning null."},
            {ERROR_CHECK_OUT_FILE, "Could not check out the file [{0}]."},
            {ERROR_CREATE_JDEVCTX, "Could not create a JDevDTContext and as a result cannot determine the application mds path. The list of portlets cannot be determined."},
            {ERROR_ADD_WS_SERVICE_DESC, "An exception occurred while adding webservice-description elements in oracle-webservices.xml {0}."},
            {ERROR_ADD_WS_SERVICE_REF, "An exception occurred while adding service-ref entries in web.xml {0}."},
            {ERROR_EXPORT_PRODUCER_CONNECTION, "An exception occurred while exporting producer connection [{0}], dependent connection [{1}]."},
            {ERROR_EXPORT_INIT_PORTLET_CONTEXT, "An exception occurred while initializing the portlet context during export/import."},
            {ERROR_PRODUCER_WSDL_MISMATCH, "Could not communicate with {0} due to a WSDL mismatch between WebCenter and the producer. Ensure that WebCenter and producer are using the same version of the WSRP v2 WSDL."},
            {ERROR_WEB_XML_MIGRATION_FAILED, "Migration of web.xml for portlets failed."},
            {ERROR_JSPX_MIGRATION_FAILED, "Migration of portlet tags in JSPX files failed."},
            {ERROR_PROJECT_LIB_MIGRATION_FAILED, "Migration of project libraries failed."},
            {ERROR_PROD_CONN_MIGRATION, "Failed to migrate producer connections."},
            {ERROR_MIGRATE_PRODUCER_CONN, "Failed to migrate the producer connection [{0}] to update the url to [{1}]."},
            {ERROR_MIGRATION_GET_CONN_CTX, "Failed to retrieve the connection context during migration."},
            {ERROR_MIGRATE_PRODUCER_PROXY, "Failed to migrate the proxy of producer connection [{0}]. Proxy host [{1}], proxy port [{2}]."},
            {ERROR_REMOVE_SERVICE_REF_ELEMENTS, "Failed to remove service/WSRPServiceRefV1 and service/WSRPServiceRefV2 from web.xml for project [{0}].\""},
            {ERROR_DATA_BINDINGS_CPX_MIGRATION_FAILED, "Could not migrate file [{0}]."},
            {ERROR_PROD_COMP_CHECK, "Failed to check the producer connections for version compatibility."},
            {ERROR_WSCONN_NOT_FOUND, "Failed to find the web service connection for producer [{0}]."},
            {ERROR_DELETE_EXPORT_SET, "Failed to delete the export set [{0}]."},
            {INFO_WSRP_V2_PRODUCER_CONN_DETECTED, "WARNING: The producer [{0}] is a 10132 WSRP v2 producer. Migrate the producer for the application to work properly."},
            {JDEVDTCTX_CREATE_FAILED, "Failed to create a JDevDTContext."},
            {PTLDTMGR_CREATE_FAILED, "Failed to create PortletProviderManager."},
            {RETRIEVE_CURRENT_PRODUCERS_FAILED, "Failed to retrieve list of registered producers."},
            {RETRIEVE_UPDATED_PRODUCERS_FAILED, "Failed to retrieve list of registered producers after the producer metadata was moved to mds stripe."},
            {APP_UID_DOESNOT_EXIST, "There is no application UID defined in adf-config.xml or its value is null. Therefore no producer metadata migration will be performed."},
            {PROD_FILE_MODE_FAILED,"Failed to move the metadata files for producer."},
            {FILE_COPY_FAILED, "Failed to copy file [{0}] to [{1}]."},
            {FILE_DELETE_FAILED, "Failed to delete file [{0}]."},
            {PRODUCER_METADATA_UPDATE_FAILED, "Failed to update the producer metadata for [{0}]."},
            {METADATA_MIGR_FAILED_FOR_FILE, "Failed to migrate references in file [{0}]."},
            {PRODUCER_DIR_PXML_INCONSISTENT, "The metadata directory and producer .pxml file names do not match. Dir = [{0}], pxml file = [{1}]. The producer with ID = [{2}] won''t be migrated."},
            {ERROR_RETRIEVING_PROD_CONN, "Could not determine if there are registered WSRP producers in the application. You must manually set the security policy of the web service ports to oracle/no_authentication_client_policy to be able to use GPA."},
            {ERROR_SET_NO_AUTH_POL_PROD_CONN, "Could not update the security policy of the web service ports to oracle/no_authentication_client_policy. You must manually update them to be able to use GPA."},
            {ERROR_GET_WS_CONN, "The WS connection [{0}] for producer [{1}] does not exist. Check if this is a valid producer."},
            {ERROR_GET_PROD_CONN, "The producer connection [{0}] does not exist. Check if this is a valid producer."},
            {EXC_IDE_CONTEXT_NULL, "IDE Context cannot be null when creating portlet DT context for an application."},
            {EXC_IDE_CONTEXT_WS_NULL, "IDE Context Workspace cannot be null when creating portlet DT context for an application."},
            {EXC_IDE_CONTEXT_PROJECT_NULL, "IDE Context Project cannot be null when creating portlet DT context for an application."},
            {EXC_WS_NULL, "IDE Workspace cannot be null when creating portlet DT context for an application."},
            {EXC_INVALID_RESCAT_CTX, "Rescat Context is not associated with the Resource Palette."},
            {WARNING_WEB_XML_READ_ONLY, "Failed to update web.xml. File is read-only or could not be opened."},
            {COULD_NOT_RETRIEVE_APP_ID, "Could not determine the application ID for [{0}]."},
            {COULD_NOT_RETRIEVE_ADF_CTX, "Could not retrieve ADFContext."},
            { EXPORT_ARCHIVE_LABEL,"Export Archive File Name (.ear):"},
            { EXP_REMOTE_DISABLED,"Remote export of producers disabled, so performing only client-side export to: [{0}]."},
            { EXP_REMOTE_DISABLED_EXP_SET_EXISTS,"Remote export of producers disabled, producer export set already exists at: [{0}]. Extracting it to [{1}] for inclusion into the MAR."},
            { ERR_NO_EXP_ARCHIVE,"Please specify an export archive file name."},
            { EXP_REMOTE_ENABLED,"Performing full export of producers to: [{0}]."},
            { ERROR_EXP_PRODUCERS,"Exception while exporting portlet producers."},
            { EXPORT_PRODUCERS_TITLE,"Export Portlet Producers"},
            { EXPORT_PRODUCERS_MENU,"Export Portlet Producers..."},
            { EXPORT_IN_PROGRESS,"Exporting Portlet Producers..."},
            { EXP_FILE_FILTER,"Export EAR"},
            
            {ERROR_DEL_LIFECYLEDOC,"MDS Exception occurred while deleting lifecycle document from DT MDS"},
            { ERR_EXP_NO_PRODUCERS,"There are no producers to export."},
            { ERR_MDSINST_TARGET,"Exception constructing target instance for MDS transfer."},
            
            { IMPORT_ARCHIVE_LABEL,"Import Archive File Name (.ear):"},
            
            { IMPORT_PRODUCERS_TITLE,"Import Portlet Producers"},
            { IMPORT_PRODUCERS_MENU,"Import Portlet Producers..."},
            { IMPORT_IN_PROGRESS,"Importing Portlet Producers..."},
            { ERROR_IMP_PRODUCERS,"Exception while importing portlet producers {0}."},
            { IMP_FILE_FILTER,"Import EAR"},
            { ERR_NO_IMP_ARCHIVE,"Please specify import archive file name."},
            { IMP_SERVICE_NOT_SUPPORTED,"Only import of portlet service is allowed."},
            
            { ERROR_PORTLET_EXPORT,"Error during portlet export: [{0}]."},
            
            { ERROR_ADD_MAR_DOCS,"Exception adding documents to the MAR: [{0}]."},
            
            { ERROR_DT_CONTEXT,"Exception setting up the portlet DT context: [{0}]."},
            
            { NO_OF_MAR_DOCS,"No of documents added to the MAR: [{0}]."},
            
            { NO_PORTLET_METADATA,"No Portlet Metadata present."},
            
            { PORTLET_MDS_PATH_NULL,"Portlet MDS path null, no portlet metadata added."},
            
            { WARNING_PATH_NOT_REL_TO_APPROOT,"The export path is set to an absolute path outside of the application root directory. This might cause problems if the application is source controlled."},
            
            { ERROR_PTL_MDS_ADRS_CONFIG,"Error adding MDS ADRS configuration for portlets: [{0}]"},
            
            {CANNOT_CREATE_MDS_CONFIG,"Cannot create or update the mds configuration because adf-config.xml is not writable."}
    };
}
