package com.novell.zapp.devicemanagement.handlers;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.devicemanagement.utility.RSAHeaderUtil;
import com.novell.zapp.devicemanagement.utility.ZipUtil;
import com.novell.zapp.devicemanagement.utility.inventory.InventoryHelper;
import com.novell.zapp.devicemanagement.utility.inventory.collector.InventoryCollector;
import com.novell.zapp.devicemanagement.utility.objects.CollectionHeaderException;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.interfaces.IDMCommandHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.framework.utility.Util;
import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.inventory.mifcomponents.MifObject;

import java.io.ByteArrayOutputStream;

/**
 * Inventory handler is responsible for getting the inventory collection data for device and post the
 * inventory information.
 */
public class InventoryCollectionHandler implements IDMCommandHandler {


    /**
     * doGet must succeed before doPost, because doPost works on the MifObject that doGet caches.
     */
    private static final String TAG = "InventoryHandler";
    protected RestInvoker restInvoker = null;
    protected InventoryCollector inventoryCollector;
    /**
     * Handler for Get Request sent by server for Inventory Collection.
     * <p>
     * First makes the Rest API call to get mifObject existing on Server.
     * If mifObject is not null, then stores in Zenworks object as "mifObject".
     * <p>
     * Else, keeps the null as it is
     * <p>
     * Returns status as success or failure accordingly
     *
     * @param uri server uri
     * @return success or failure
     */
    @Override
    public StatusCode doGet(String uri) {

        StatusCode status = StatusCode.SUCCESS;
        try {
            // Only the relative URI is logged. The request goes to the full server URI.
            String fullUri = Util.constructFullServerUri(uri);
            ZENLogger.debug(TAG, "Making get request to server on uri {0}", uri);
            RestResponseHolder response = restInvoker.invoke(fullUri, "GET", null);
            status = response.getStatusCode();

            ZENLogger.debug(TAG, "Response code is {0}", status);

            if (status == StatusCode.SUCCESS) {
                // A successful but empty body leaves any previously cached MifObject in place.
                if (response.getResponseBody() != null && !response.getResponseBody().isEmpty()) {

                    ObjectMapper mapper = new ObjectMapper();
                    // Unknown fields are skipped and unknown enum constants become null, so
                    // parsing does not fail on data the client model does not know.
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    mapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);

                    MifObject infoObj = mapper.readValue(response.getResponseBody(), MifObject.class);

                    ZENworksApp.getInstance().setMifObject(infoObj);
                } else {
                    ZENLogger.debug(TAG, "MifObject is null or empty");
                }
            } else {
                ZENLogger.debug(TAG, "Error while getting the MifObject from Server. Status: {0}", status);
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "", e);
            // Any exception, including a parse failure after a SUCCESS response, turns the result
            // into GENERIC_FAILURE.
            status = StatusCode.GENERIC_FAILURE;
        }
        return status;
    }

    /**
     * Inventory collector handler default constructor
     */
    public InventoryCollectionHandler() {
        restInvoker = new RestInvoker();
        inventoryCollector = new InventoryCollector();
    }

    /**
     * Handler for Post Request sent by server for Inventory Collection.
     * <p>
     * Collects the Inventory Information of device by using InventoryCollector class
     * and sets into the mifObject existing in Zenworks object. Then makes the Rest API
     * call to post the mifObject. Returns status as success or failure accordingly.
     *
     * @param uri - server uri the collected inventory is posted to
     * @return success or failure
     */
    @Override
    public StatusCode doPost(String uri) {
        ZENLogger.debug(TAG, "Inventory collection started");

        // The status stays GENERIC_FAILURE unless the POST actually runs and returns a status.
        StatusCode status = StatusCode.GENERIC_FAILURE;
        MifObject infoObj = ZENworksApp.getInstance().getMifObject();

        if (infoObj == null) {
            ZENLogger.error(TAG, R.string.object_not_initialize);
        } else {
            try {
                //Collect Inventory
                InventoryHelper inventoryHelper = new InventoryHelper();
                // Unknown components are pruned before collection fills the object.
                inventoryHelper.removeUnknownParentAndChildComponentsFromMif(infoObj);
                boolean isInventorySuccess = inventoryCollector.collectInventory(infoObj);
                RSAHeaderUtil collectionHeaderUtil = getRSAHeaderUtil();
                if (isInventorySuccess) {
                    ObjectMapper mapper = new ObjectMapper();
                    // The object is serialized once, so the RSA header is computed over exactly
                    // the JSON string that is sent.
                    String mifObjectAsString = mapper.writeValueAsString(infoObj);
                    byte[] MIFObjectBytes = mifObjectAsString.getBytes("UTF-8");
                    // In secure mode the payload is the header bytes followed by the UTF-8 JSON,
                    // and the whole buffer is compressed together.
                    if (checkIfSecureInventoryModeIsSupported()) {
                        byte[] header = collectionHeaderUtil.getRSAHeaderForMIFObject(infoObj.getDeviceGUID(), mifObjectAsString);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byteArrayOutputStream.write(header);
                        byteArrayOutputStream.write(MIFObjectBytes);
                        MIFObjectBytes = byteArrayOutputStream.toByteArray();
                    }

                    byte[] mifObjectCompressedByte = ZipUtil.compressByte(MIFObjectBytes,
                            infoObj.getDeviceGUID());

                    String fullUri = Util.constructFullServerUri(uri);

                    RestResponseHolder response = restInvoker.invoke(mifObjectCompressedByte,
                            fullUri, "POST", null);

                    status = response.getStatusCode();
                } else {
                    // Clearing the cache makes later doPost calls fail until doGet fetches a fresh
                    // MifObject.
                    ZENworksApp.getInstance().setMifObject(null);
                }
            } catch (CollectionHeaderException e) {
                ZENLogger.debug(TAG, "Exception in saving inventory as error occurred while creating " +
                        "collection header for the Device", e);
            } catch (Exception e) {
                ZENLogger.debug(TAG, "Error occurred while collecting inventory information", e);
            }
        }
        return status;
    }

    /**
     * Protected so that a subclass can supply its own header helper.
     */
    protected RSAHeaderUtil getRSAHeaderUtil() {
        return new RSAHeaderUtil();

    }

    protected boolean checkIfSecureInventoryModeIsSupported() {
        Helper helper = Helper.getInstance();
        // Secure mode is used when compareVersions("5.0.0", stored server compatibility version)
        // returns 0 or less.
        int difference = helper.compareVersions("5.0.0",
                    ConfigManager.getInstance().
                            retrieveString(Constants.SERVER_CURRENT_COMPATIBLITY_VERSION_KEY, null));
        return difference < 1;
    }

    @Override
    public StatusCode performAction(String action, PushNotificationPayLoad payLoad) {
        return null;
    }
}
