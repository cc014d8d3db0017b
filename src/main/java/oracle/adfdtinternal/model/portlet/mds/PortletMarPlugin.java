/*
 * Supplies the portlet metadata documents that go into an MDS archive (MAR) when an application is
 * deployed. getAdditionalDocumentsToInclude picks one of two paths. In the first, portlet MDS
 * content is exported to a directory, or an existing custom export archive is unpacked instead,
 * and PortletMarPluginHelper walks that directory into MarEntry objects. In the second, the
 * entries stored under the two portlet namespaces are listed straight from MDS. The export path
 * shares instance state: _log and _mdsInstance must be assigned before exportPortletMds runs. The
 * static ProducerExportFlags.makeRemoteCalls and AbstractMDSTransferListener no-op switches are
 * changed around the export and set back in finally blocks.
 */
package oracle.adfdtinternal.model.portlet.mds;

import java.io.File;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.appnav.ProducerLifecyleController;
import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.utils.PortletUtil;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.exceptions.PortletDTException;
import oracle.adfinternal.model.portlet.manager.utils.PortletUtils;
import oracle.ide.Context;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.adrs.AdrsDeployUtil;
import oracle.mds.dt.packaging.ExtendedMARPlugIn;
import oracle.mds.dt.packaging.InvalidMarEntryException;
import oracle.mds.dt.packaging.MarEntry;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.InvalidReferenceException;
import oracle.mds.naming.InvalidReferenceTypeException;
import oracle.portlet.client.adapter.simple.SimpleImportExport;
import oracle.portlet.client.container.PortletException;
import oracle.portlet.client.container.ProducerExportFlags;
import oracle.portlet.client.persistenceimpl.mds.AbstractMDSTransferListener;
import oracle.webcenter.core.lifecycle.util.CoreFileUtil;
import oracle.webcenter.dt.utils.CommonUtils;
import oracle.webcenter.dt.utils.MDSUtil;

/**
 * MAR packaging plug-in: isDefaultMARRequired and getAdditionalDocumentsToInclude both depend on
 * whether the deploy context has portlet configuration, and only the second builds entries.
 */
public class PortletMarPlugin extends ExtendedMARPlugIn {

    /**
     * Used as the class name in every logger call and as the prefix of lines written to the
     * deployment log by log().
     */
    private static final String CLASS_NAME = PortletMarPlugin.class.getName();
    /**
     * Prepended by PortletMarPluginHelper to each file's path relative to the export directory to
     * build the MDS document name of its MAR entry.
     */
    protected static final String MDS_EXPORT_PREFIX = "";
    protected static final String MDS_DT_PREFIX = "";
    protected static final String CONNECTION_FILE_NAME =
        "connections.xml";
    /**
     * Deployment log writer, taken from deployShell.getLog() in getAdditionalDocumentsToInclude;
     * exportPortletMds and both log() overloads print to it, so they depend on that assignment
     * happening first.
     */
    private PrintWriter _log;

    /**
     * Created anew on each export-branch run of getAdditionalDocumentsToInclude; exportPortletMds
     * reads its source path, so it must be assigned before that call.
     */
    private PortletMDSInstance _mdsInstance;


    private static ADFLogger _logger = PortletJDevDTUtils.getADFLogger();

    //GSC online portlet artifacts are stored here
    private String portletGlobalMDSNamespace =
        ("/oracle/adf/portlet".endsWith("/") ?
         "/oracle/adf/portlet".substring(0,
                                         "/oracle/adf/portlet".lastIndexOf("/")) :
         "/oracle/adf/portlet");

    //Portlets artifacts explicitly added as application resources are stored here
    private String portletAppMDSNamespace =
        ("/oracle/adf/portletappscope".endsWith("/") ?
         "/oracle/adf/portletappscope".substring(0,
                                                 "/oracle/adf/portletappscope".lastIndexOf("/")) :
         "/oracle/adf/portletappscope");

    /**
     * Boolean.getBoolean is true only when the system property exists and equals "true" ignoring
     * case, and the value is read once per plugin instance. When true, exports avoid remote
     * producer calls and an existing custom export archive is reused.
     */
    boolean mDisableRemoteExport =
        Boolean.getBoolean("oracle.webcenter.portlet.dt.disableRemoteExport");
    /**
     * Same property rule as above; when true the export set is skipped and portlet documents are
     * listed straight from MDS.
     */
    boolean mExcludeExportSet =
        Boolean.getBoolean("oracle.webcenter.portlet.dt.excludeExportSet");

    /**
     * Supplies the message keys passed to CommonUtils.formatMessage and getString throughout the
     * class.
     */
    private static final ResourceBundle sExtResBundle =
        ResourceBundle.getBundle(ExtRes.class.getName());

    /**
     * Exports the producers' portlet metadata from the instance's MDS path into exportMdsPath,
     * creating that directory first. All failures are logged and swallowed, so the caller then
     * reads whatever exportMdsPath holds.
     */
    private void exportPortletMds(Context ideContext,
                                  String exportMdsPath) { //temp export MDS path
        final String METHOD_NAME = "exportPortletMds";

        // Relies on _mdsInstance having been assigned by getAdditionalDocumentsToInclude for the
        // current deployment.
        String sourceMdsPath =
            _mdsInstance.getPath();

        _logger.fine(CLASS_NAME, "exportPortletMds",
                     "MDS paths: " + sourceMdsPath + ", " + exportMdsPath);
        // makeRemoteCalls is a static, process-wide switch, so it affects any export running at
        // the same time; the finally block below turns it back on once the export attempt ends.
        if (mDisableRemoteExport) {
            ProducerExportFlags.makeRemoteCalls = false;
            _logger.info(CLASS_NAME, "exportPortletMds",
                         CommonUtils.formatMessage(sExtResBundle,
                                                   "EXP_REMOTE_DISABLED",
                                                   new Object[] {
                                                       exportMdsPath }));
        } else {
            ProducerExportFlags.makeRemoteCalls = true;
            _logger.info(CLASS_NAME, "exportPortletMds",
                         CommonUtils.formatMessage(sExtResBundle,
                                                   "EXP_REMOTE_ENABLED",
                                                   new Object[] {
                                                       exportMdsPath }));
        }
        // With a null or empty source path nothing is exported and the directory is not created.
        if (sourceMdsPath != null && !sourceMdsPath.isEmpty()) {
            SimpleImportExport portletExport = new SimpleImportExport();
            try {
                JdevDTContext dtContext =
                    JdevDTContext.getOrCreateJdevDTContext(ideContext);
                // The MDS namespace of the application with "/export" added, passed to mdsExport
                // as the export set location.
                String exportLocation = getExportLocation(dtContext);
                final PortletProviderManager ptlMgr =
                    PortletProviderManager.getOrCreateInstance(dtContext.getApplicationName(),
                                                               dtContext);
                // A false result is turned into an exception that the generic catch below logs, so
                // the method returns without exporting.
                boolean created =
                    PortletJDevDTUtils.createOrRecreateDir(exportMdsPath);

                if (!created) {
                    Exception e =
                        new Exception((String)sExtResBundle.getString("ERR_CREATING_MDS_EXP_PATH"
                                      ));
                    _logger.throwing(CLASS_NAME, "exportPortletMds", e);
                    throw e;
                } else {
                    _log.println(sExtResBundle.getString("DEPLOY_PORTLET_EXPORT")
                                 );
                    // The thread's context class loader is saved and replaced with the loader that
                    // loaded PortletProviderManager, so lookups through the context loader during
                    // export use that loader; the finally block restores the saved loader even
                    // when mdsExport throws.
                    ClassLoader contextClassLoader =
                        Thread.currentThread().getContextClassLoader();
                    try {
                        final ClassLoader osgiClassLoader =
                            ptlMgr.getClass().getClassLoader();
                        Thread.currentThread().setContextClassLoader(osgiClassLoader);
                        // Exports every producer id the provider manager knows about, using its
                        // connections context.
                        portletExport.mdsExport(sourceMdsPath,
                                                ptlMgr.getContext().getConnectionsContext(),
                                                exportMdsPath,
                                                ptlMgr.getPortletProducerIds(),
                                                exportLocation);
                    } catch (Exception e) {
                        // Rethrown so the outer catch clauses log it after the finally block has
                        // restored the class loader.
                        throw e;
                    } finally {
                        Thread.currentThread().setContextClassLoader(contextClassLoader);
                    }
                }
            } catch (PortletDTException pde) {
                // Errors are written to the deployment log and the logger and not propagated, so
                // deployment continues.
                log(METHOD_NAME,
                    CommonUtils.formatMessage(sExtResBundle,
                                              "ERR_PROV_MGR_CONTEXT",
                                              new Object[] {
                                                  pde.getMessage() }), pde);
                pde.printStackTrace();
            } catch (PortletException pe) {
                log(METHOD_NAME,
                    CommonUtils.formatMessage(sExtResBundle,
                                              "ERROR_PORTLET_EXPORT",
                                              new Object[] {
                                                  pe.getMessage() }), pe);
                pe.printStackTrace();
            } catch (Exception e) {
                log(METHOD_NAME,
                    CommonUtils.formatMessage(sExtResBundle,
                                              "ERROR_PORTLET_EXPORT",
                                              new Object[] {
                                                  e.getMessage() }), e);
                e.printStackTrace();
            } finally {
                // Always reset the flag so that is does not impact runtime operations
                ProducerExportFlags.makeRemoteCalls = true;
            }
        }
    }

    /*
     Exports the portlet MDS artifacts of the given producer ids into exportMdsPath.
     */

    public static void exportPortletData(Context ideContext, List ids,
                                         String exportMdsPath) {

        final String METHOD_NAME = "exportPortletData";
        // A local instance built from the given context shadows the field, so this static method
        // needs no plugin state and can run outside a deployment.
        PortletMDSInstance _mdsInstance = new PortletMDSInstance(ideContext);

        // As in exportPortletMds, nothing happens when this path is null or empty.
        String sourceMdsPath =
            _mdsInstance.getPath();

        _logger.fine(CLASS_NAME, "exportPortletData",
                     "MDS paths source {0} : target {1} ",
                     new Object[] { sourceMdsPath, exportMdsPath });
        if (sourceMdsPath != null && !sourceMdsPath.isEmpty()) {
            SimpleImportExport portletExport = new SimpleImportExport();
            try {
                JdevDTContext dtContext =
                    JdevDTContext.getOrCreateJdevDTContext(ideContext);
                // Always create the provider manager instance with JdevDT context instance
                final PortletProviderManager ptlMgr =
                    PortletProviderManager.getOrCreateInstance(dtContext.getApplicationName(),
                                                               dtContext);
                // Same namespace-plus-"/export" value that exportPortletMds computes.
                String exportLocation = getExportLocation(dtContext);
                // Failure to create the directory becomes an exception logged by the generic catch
                // below.
                boolean created =
                    PortletJDevDTUtils.createOrRecreateDir(exportMdsPath);

                if (!created) {
                    Exception e =
                        new Exception((String)sExtResBundle.getString("ERR_CREATING_MDS_EXP_PATH"
                                      ));
                    _logger.throwing(CLASS_NAME, "exportPortletData", e);
                    throw e;
                } else {
                    // Saved so the finally block can restore it after the export switches to the
                    // provider manager's class loader.
                    ClassLoader contextClassLoader =
                        Thread.currentThread().getContextClassLoader();
                    try {
                        final ClassLoader osgiClassLoader =
                            ptlMgr.getClass().getClassLoader();
                        Thread.currentThread().setContextClassLoader(osgiClassLoader);
                        // Unlike exportPortletMds, only the producer ids passed in are exported,
                        // and ProducerExportFlags is left untouched, so its current value applies.
                        portletExport.mdsExport(sourceMdsPath,
                                                ptlMgr.getContext().getConnectionsContext(),
                                                exportMdsPath, ids,
                                                exportLocation);
                    } catch (Exception e) {
                        throw e;
                    } finally {
                        // Always reset the thread's original context classloader
                        Thread.currentThread().setContextClassLoader(contextClassLoader);
                    }
                }
            } catch (PortletDTException pde) {
                // Failures here go only to the logger at SEVERE, not to a deployment log, and are
                // not rethrown.
                _logger.logp(Level.SEVERE, CLASS_NAME, "exportPortletData",
                             pde.getMessage());
            }

            catch (PortletException pe) {
                _logger.logp(Level.SEVERE, CLASS_NAME, "exportPortletData",
                             pe.getMessage());
            } catch (Exception e) {
                _logger.logp(Level.SEVERE, CLASS_NAME, "exportPortletData",
                             e.getMessage());

            }
        }
    }


    /**
     * Reports true exactly when PortletUtil finds portlet configuration in the deploy shell's
     * context, so the default MAR is requested only for applications that use portlets.
     */
    public boolean isDefaultMARRequired(DeployShell dsh) {
        final String METHOD_NAME = "isDefaultMARRequired";
        if (PortletUtil.portletConfigExists(dsh.getContext())) {
            _logger.finer(CLASS_NAME, METHOD_NAME,
                          "portlet-config exists, isDefaultMARRequired=true");
            return true;
        } else {
            _logger.finer(CLASS_NAME, METHOD_NAME,
                          "portlet-config does not exist, isDefaultMARRequired=false");
            return false;
        }
    }


    /**
     * Builds the portlet MarEntry list for the MAR. It returns an empty list when there is no
     * portlet configuration, no portlet MDS path or no design-time context. Otherwise it returns
     * exported export-set entries, or plain MDS entries in ADRS mode or when the export set is
     * excluded.
     */
    public List<MarEntry> getAdditionalDocumentsToInclude(DeployShell deployShell,
                                                          List<MarEntry> list) {

        final String METHOD_NAME = "getAdditionalDocumentsToInclude";
        // Returning here leaves _log unassigned, which does not matter because no log() call
        // follows on this path.
        if (!PortletUtil.portletConfigExists(deployShell.getContext())) {
            return new ArrayList<MarEntry>();
        }

        // Must come before any log() call below, since log() prints to _log.
        _log = deployShell.getLog();

        List<MarEntry> _portletMetadataList = new ArrayList<MarEntry>();
        List<MarEntry> _portletExportList = new ArrayList<MarEntry>();

        // Looks up the MDS path serving either portlet namespace. Each namespace field drops a
        // trailing slash only if present: "/oracle/adf/portlet" has none, so it is used unchanged.
        String portletMDSPath =
            MDSUtil.getMDSPathForNS(deployShell.getContext().getWorkspace(),
                                    new String[] {
                                        portletGlobalMDSNamespace, portletAppMDSNamespace,
                                        });
        // Without a portlet MDS path there is nothing to package, so the empty list is returned.
        if (portletMDSPath == null) {
            _logger.info(CLASS_NAME, METHOD_NAME,
                         CommonUtils.formatMessage(sExtResBundle,
                                                   "PORTLET_MDS_PATH_NULL",
                                                   new Object[] { }));
            return _portletMetadataList;
        }

        if (_logger.isFiner()) {
            _logger.finer(CLASS_NAME, METHOD_NAME,
                          "Portlet MDS Path:" + portletMDSPath);
            _logger.finer(CLASS_NAME, METHOD_NAME,
                          "mExcludeExportSet = " + mExcludeExportSet);
        }

        //If user did not request to exclude the export set and this is not an ADRS deployment,
        //then proceed with adding the export set to the MAR.
        if (!mExcludeExportSet && !AdrsDeployUtil.isAdrs(deployShell)) {
            // Export-set branch: the export set is built or reused, and the files it leaves on
            // disk become the MAR entries.
            _logger.finer(CLASS_NAME, METHOD_NAME,
                          "App deploying in non-ADRS mode and user did not request to exclude export set:" +
                          deployShell.getContext().getWorkspace());
            JdevDTContext dtContext = null;
            // The design-time context has to exist before the deployment context can be set on it;
            // if it cannot be created, the empty list is returned before any export is attempted.
            try {
                // Initialize the JdevDTContext for use in this method
                dtContext =
                        JdevDTContext.getOrCreateApplicationContext(deployShell.getContext());
                // For post build operations, set the deployment context in the JdevDT context manually
                dtContext.setDeploymentContext(deployShell.getContext());
            } catch (Exception e) {
                log(METHOD_NAME,
                    CommonUtils.formatMessage(sExtResBundle, "ERROR_DT_CONTEXT",
                                              new Object[] { e.getMessage() }),
                    e);
                return _portletMetadataList;
            }

            // From here the finally block always clears the deployment context and switches MDS
            // transfer operations back to no-op; dtContext is non-null there because a failed
            // creation returned above.
            try {
                // Allow the MDS transfer operations during the export
                AbstractMDSTransferListener.setNoOp(false);

                // Assigned here because exportPortletMds reads the source MDS path from this
                // field.
                _mdsInstance = new PortletMDSInstance(deployShell.getContext());
                // With remote export enabled the export always runs into the instance's export
                // path; with it disabled the choice below decides.
                boolean doExport = !mDisableRemoteExport;
                String exportPath = _mdsInstance.getExportPath();
                String customExportArchivePath =
                    _mdsInstance.getCustomExportPath();
                // A relative custom archive path is resolved against the workspace base directory.
                customExportArchivePath =
                        ProducerLifecyleController.relativeToAbsolutePath(customExportArchivePath,
                                                                          deployShell.getContext().getWorkspace().getBaseDirectory());
                // Remote export disabled: export into a fresh temporary directory with remote
                // calls off, or reuse the contents of an existing custom export archive.
                if (mDisableRemoteExport) {
                    // path where the unzipped export needs to be created                   
                    String tempExportPath =
                        CoreFileUtil.createTemporaryDirectory("dtexport");
                    // The condition reduces to "no custom archive path, or no file at that path",
                    // in which case a local export is done into the temporary directory.
                    if (customExportArchivePath == null ||
                        (customExportArchivePath != null &&
                         !URLFileSystem.exists(URLFactory.newFileURL(customExportArchivePath)))) {
                        exportPath = tempExportPath;
                        doExport = true;
                        log(METHOD_NAME,
                            CommonUtils.formatMessage(sExtResBundle,
                                                      "EXP_REMOTE_DISABLED",
                                                      new Object[] {
                                                          exportPath }));
                    } else {

                        // The custom archive is expected to hold a transport.mar at its top level,
                        // which is unpacked next.
                        CoreFileUtil.unzip(customExportArchivePath,
                                           tempExportPath);

                        // Exported transport.mar needs to be unzipped at this location
                        String extractedMARPath =
                            tempExportPath + File.separator + "mar";

                        // The nested archive is unpacked into a "mar" subdirectory, e.g.
                        // tempExportPath/mar, which becomes the directory that is walked.
                        CoreFileUtil.unzip(tempExportPath +
                                           File.separator + "transport.mar",
                                           extractedMARPath);

                        // Remove the data.xml file from the exported mar as we don't need to redeploy the export set.
                        File dataXmlFile =
                            new File(extractedMARPath + "/oracle/webcenter/lifecycle/importexport/data.xml");
                        // File.delete returns false when data.xml is absent and that result is not
                        // checked, so archives without it go on unchanged.
                        dataXmlFile.delete();

                        // Based on the values of the custom path, we should update the export path
                        exportPath = extractedMARPath;
                        log(METHOD_NAME,
                            CommonUtils.formatMessage(sExtResBundle,
                                                      "EXP_REMOTE_DISABLED_EXP_SET_EXISTS",
                                                      new Object[] {
                                                          customExportArchivePath,
                                                          exportPath }));
                    }

                }
                // doExport is false only when remote export is disabled and a custom archive was
                // unpacked; then the extracted files are packaged as they are.
                if (doExport) {
                    exportPortletMds(deployShell.getContext(), exportPath);
                }
                // Each file under exportPath becomes one entry whose document name is the prefix
                // plus its path relative to exportPath.
                PortletMarPluginHelper exportPathHelper =
                    new PortletMarPluginHelper(new File(exportPath),
                                               MDS_EXPORT_PREFIX);
                _portletExportList.addAll(exportPathHelper.getMarEntryList());
                // Entries are added only after the whole directory walk succeeds, so a failing
                // walk adds none of them.
                _portletMetadataList.addAll(_portletExportList);
            } catch (Exception e) {
                // Any failure during export or directory walking is logged and the list gathered
                // so far is returned, so deployment continues without portlet export entries.
                log(METHOD_NAME,
                    CommonUtils.formatMessage(sExtResBundle,
                                              "ERROR_ADD_MAR_DOCS",
                                              new Object[] { e.getMessage() }),
                    e);
            } finally {
                // Clear the deployment context
                dtContext.setDeploymentContext(null);
                // Suppress the MDS transfer operations again
                AbstractMDSTransferListener.setNoOp(true);
            }
        } else {
            // ADRS mode or export set excluded - add the portlet MDS artifacts as application resources
            _logger.finer(CLASS_NAME, METHOD_NAME,
                          "App deploying in ADRS mode or user requested to exclude export set:" +
                          deployShell.getContext().getWorkspace());
            // Start suppressing the MDS transfer operations
            AbstractMDSTransferListener.setNoOp(true);
            // Direct branch: entries are read from the MDS path for the two portlet namespaces,
            // with no export step.
            try {
                // User is not interested in retaining the export set, hence simply adding the portlet MDS artifacts
                _portletMetadataList =
                        MDSUtil.getMDSMarEntries(portletMDSPath, new String[] { "/oracle/adf/portlet",
                                                                                "/oracle/adf/portletappscope"
                                                 }, deployShell);
                // An empty result is only reported at info level and is not an error.
                if (_portletMetadataList.size() == 0) {
                    _logger.info(CLASS_NAME, METHOD_NAME,
                                 CommonUtils.formatMessage(sExtResBundle,
                                                           "NO_PORTLET_METADATA",
                                                           new Object[] { }));
                }
            } catch (Exception e) {
                // On failure _portletMetadataList keeps its earlier, empty value, so the count
                // logged below is zero.
                log(METHOD_NAME,
                    CommonUtils.formatMessage(sExtResBundle,
                                              "ERROR_ADD_MAR_DOCS",
                                              new Object[] { e.getMessage() }),
                    e);
            }
            _logger.info(CLASS_NAME, METHOD_NAME,
                         CommonUtils.formatMessage(sExtResBundle,
                                                   "NO_OF_MAR_DOCS",
                                                   new Object[] {
                                                       Integer.toString(_portletMetadataList.size()) }));
        }

        // In the export branch this holds the export entries; in the direct branch it holds the
        // list returned by MDSUtil.
        return _portletMetadataList;
    }

    /**
     * Walks one directory tree and turns every regular file in it into a MarEntry. Each entry is
     * named by the file's path relative to the base directory, with the prefix in front.
     */
    private final class PortletMarPluginHelper {
        //MDS repository contents are exported to this location
        private File mBaseDir;
        //Documents added to MAR will have this prefix
        private String mMarPrefix;
        //Documents added to MAR will be stored in this list
        private List<MarEntry> mMarEntryList = new ArrayList<MarEntry>();
        /**
         * Shadows the outer CLASS_NAME, so the helper's log lines carry the nested class name.
         */
        private String CLASS_NAME = PortletMarPluginHelper.class.getName();

        /**
         * Only stores the arguments; the directory is not read until getMarEntryList runs.
         */
        public PortletMarPluginHelper(File parentDir, String marPrefix) {
            mBaseDir = parentDir;
            mMarPrefix = marPrefix;
        }

        /**
         * Maps one file to a MarEntry and appends it to mMarEntryList. A null file is only logged.
         */
        private void addFileToMarEntryList(File file) throws InvalidReferenceException,
                                                             InvalidReferenceTypeException,
                                                             MalformedURLException,
                                                             InvalidMarEntryException {
            final String METHOD_NAME = "addFileToMarEntryList";

            if (file != null) {
                // The file path must start with mBaseDir's absolute path for the substring below
                // to cut exactly the base part; addChildrenToList keeps this true because it
                // descends from mBaseDir.
                String path = file.getPath();
                /* 
                * Remove Base Directory from the path
                * mBaseDir - /scratch/wc/tmp/export ; 
                * file path  /scratch/wc/tmp/export/oracle/adf/portlet/defaultNS/nodeMetadata/43/mds_ns_portlet_nodemetadata.xml
                * resulting path - /oracle/adf/portlet/defaultNS/nodeMetadata/43/mds_ns_portlet_nodemetadata.xml
                */
                path = path.substring(mBaseDir.getAbsolutePath().length());
                // Windows separators become '/' so the result is a valid MDS document path on
                // every platform.
                path = path.replace('\\', '/');
                // Invalid names make DocumentName.create throw, and the exception travels up
                // through getMarEntryList to the caller's catch.
                final DocumentName exportMdsDoc =
                    DocumentName.create(mMarPrefix + path);
                // The entry pairs the document's absolute MDS name with the file URL that the
                // packager reads its content from.
                MarEntry marFile =
                    MarEntry.createMarEntry(exportMdsDoc.getAbsoluteName(),
                                            file.toURL());
                _logger.finest(CLASS_NAME, METHOD_NAME,
                               "Adding MAR entry:" + marFile.getURL());
                mMarEntryList.add(marFile);
            } else {
                _logger.finest(CLASS_NAME, METHOD_NAME, "Null value passed!");
            }
        }

        /**
         * Adds the given file, or recursively all files under the given directory, to the MAR entry list.
         * 
         * @param dirOrFile
         * @throws InvalidMarEntryException
         * @throws MalformedURLException
         * @throws InvalidReferenceTypeException
         * @throws InvalidReferenceException
         */
        private void addChildrenToList(File dirOrFile) throws InvalidReferenceException,
                                                              InvalidReferenceTypeException,
                                                              MalformedURLException,
                                                              InvalidMarEntryException {
            final String METHOD_NAME = "addChildrenToList";
            // A null argument is only logged and adds nothing.
            if (dirOrFile != null) {
                if (dirOrFile.isDirectory()) {
                    _logger.finest(CLASS_NAME, METHOD_NAME,
                                   "Including file into the MAR from Dir:" +
                                   dirOrFile.getPath().replace('\\', '/'));
                    // Files are visited depth-first, in the order listFiles returns them, which
                    // the JDK does not guarantee to be sorted.
                    File[] children = dirOrFile.listFiles();
                    _logger.finest(CLASS_NAME, METHOD_NAME,
                                   "Directory Name:" +
                                   dirOrFile.getAbsolutePath());
                    _logger.finest(CLASS_NAME, METHOD_NAME,
                                   "Total number of child files:" +
                                   children.length);
                    for (int i = 0; i < children.length; i++) {
                        _logger.finest(CLASS_NAME, METHOD_NAME,
                                       "File:" + children[i].getAbsolutePath());
                        // Recurses into each child, so nested directories at any depth are
                        // included; directories themselves never become entries.
                        addChildrenToList(children[i]);
                    }
                } else {
                    // Anything that is not a directory, including a missing path, is passed on as
                    // a file entry.
                    addFileToMarEntryList(dirOrFile);
                }
            } else {
                _logger.finest(CLASS_NAME, METHOD_NAME, "Null value passed!");
            }
            _logger.exiting(CLASS_NAME, METHOD_NAME);
        }


        /**
         * Rebuilds the entry list from the base directory on every call and returns the helper's
         * own list object, not a copy.
         */
        public List<MarEntry> getMarEntryList() throws InvalidReferenceException,
                                                       InvalidReferenceTypeException,
                                                       MalformedURLException,
                                                       InvalidMarEntryException {
            final String METHOD_NAME = "getMarEntryList";
            // Clearing first keeps repeated calls from duplicating entries.
            mMarEntryList.clear();
            StringBuffer sb = new StringBuffer(200);
            sb.append("Base Dir for MAR documents: ").append(mBaseDir);
            sb.append(", MAR Prefix: ").append(mMarPrefix);
            _logger.finer(CLASS_NAME, "getMarEntryList", sb.toString());
            //Read all documents starting from the base dir
            addChildrenToList(mBaseDir);
            _logger.finer(CLASS_NAME, "getMarEntryList",
                          "No of entries in the MAR: " + mMarEntryList.size());
            return mMarEntryList;
        }

    }

    /**
     * Writes the class-name-prefixed message to the deployment log and the plain message to the
     * logger at info level.
     */
    private void log(String methodName, String message) {
        StringBuffer sb = new StringBuffer(200);
        sb.append(CLASS_NAME).append(": ").append(message);
        String msg = sb.toString();
        _log.println(msg);
        _logger.info(CLASS_NAME, methodName, message);
    }

    /**
     * Variant with a throwable: the prefixed text goes to both the deployment log and the logger,
     * together with the throwable.
     */
    private void log(String methodName, String message, Throwable t) {
        StringBuffer sb = new StringBuffer(200);
        sb.append(CLASS_NAME).append(": ").append(message);
        String msg = sb.toString();
        _log.println(msg);
        _logger.info(msg, t);
    }

    /**
     * Export set location: the MDS namespace for the application UID, which depends on application
     * striping, with "/export" added; e.g. a namespace of "N" gives "N/export".
     */
    private static String getExportLocation(JdevDTContext dtContext) {

        String appId = dtContext.getApplicationUID();
        boolean isAppStriping = dtContext.isApplicationStriping();

        String exportLocation =
            PortletUtils.getMDSNamespace(isAppStriping, appId);

        exportLocation += "/export"; // export set location
        return exportLocation;
    }

}
