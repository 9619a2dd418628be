package com.novell.zapp.framework.core;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.interfaces.IDMCommandHandler;
import com.novell.zapp.framework.logging.ZENLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The DMCommandHandlerFactory provides the factory to create a new DM Command handler based on the Client URI.
 */
public class DMCommandHandlerFactory {
    private final String TAG = "DMCommandHandlerFactory";
    Properties property = new Properties();

    /**
     * The properties are loaded once per instance; a failed load leaves the map empty and every
     * lookup returns null.
     */
    private DMCommandHandlerFactory(){
        loadProperties();
    }

    private volatile static DMCommandHandlerFactory instance;

    /**
     * Creates and returns the object of DMCommandHandlerFactory.
     *
     * @return instance DMCommandHandlerFactory
     */
    public static DMCommandHandlerFactory getInstance() {
        if (instance == null) {
            // This locks on DMCommandFactory's class rather than this class, so it shares a
            // monitor with that factory's initialization.
            synchronized (DMCommandFactory.class) {
                if (instance == null) {
                    instance = new DMCommandHandlerFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Loading DeviceHandler properties from the devicehandler.properties file under asset folder.
     */
    void loadProperties() {
        ZENLogger.debug(TAG, "Loading DMCommand Handler property file...");
        InputStream inputStream = null;
        try {
            inputStream = ZENworksApp.getInstance().getContext().getAssets().open("devicehandler.properties");
            property.load(inputStream);
            inputStream.close();
        } catch (Exception ex) {
            ZENLogger.debug(TAG, "Exception while loadind DM CommandHandler property file.");
            ZENLogger.error(TAG, R.string.exception_occurred, ex);
        }finally{
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ex) {
                ZENLogger.debug(TAG, "Problem while closing inputstream.", ex);
            }
        }
    }

    /**
     * Creates a new DM Command Handler based on the Client URI provided..
     *
     * @param clientUri The client URI based on which handler need to be returned.
     * @return Return the IDMCommandHandler based on the client URI.
     */
    public IDMCommandHandler createDMCommandHandler(String clientUri) {
        IDMCommandHandler commandHandler=null;
        try {
            if(clientUri != null && !clientUri.isEmpty()){
                // Keys are matched in lower case, so the property file keys must be written in
                // lower case; for example "Foo/Bar" looks up "foo/bar".
                String dmHandlerClassName = property.getProperty(clientUri.toLowerCase());
                if(dmHandlerClassName != null && !dmHandlerClassName.isEmpty()){
                    // A new handler instance is created on every call, using the public
                    // no-argument constructor.
                    Class<?> dmHandler = Class.forName(dmHandlerClassName);
                    commandHandler = (IDMCommandHandler) dmHandler.newInstance();
                }else{
                    ZENLogger.debug(TAG, "dmHandlerClassName is null for clientURI: "+ clientUri);
                }
            }else{
                ZENLogger.debug(TAG, "Client URI is NULL or Empty.");
            }
        } catch (Exception ex) {
            ZENLogger.debug(TAG, "Exception while creating DM CommandHandler.");
            ZENLogger.error(TAG, R.string.exception_occurred, ex);
        }

        return commandHandler;
    }
}
