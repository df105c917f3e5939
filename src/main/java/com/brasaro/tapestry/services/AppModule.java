/*
 * Tapestry IoC module that pulls in the BravaTia module, registers the services that list and load
 * example sources, and sets application defaults.
 */
package com.brasaro.tapestry.services;

import net.sourceforge.bravatia.BravaTiaModule;

import org.apache.tapestry5.SymbolConstants;
import org.apache.tapestry5.ioc.MappedConfiguration;
import org.apache.tapestry5.ioc.ServiceBinder;
import org.apache.tapestry5.ioc.annotations.SubModule;

@SubModule(BravaTiaModule.class)
public class AppModule
{
    /**
     * Each class is bound as its own service type, and Tapestry builds it through its constructor,
     * injecting the ClassNameLocator or AssetSource it asks for.
     */
    public static void bind(ServiceBinder binder)
    {
    	binder.bind(ComponentNameList.class);
    	binder.bind(ComponentResource.class);
    }

    /**
     * These defaults run the app in development mode with uncompressed whitespace and a fixed
     * application version.
     */
    public static void contributeApplicationDefaults(
            MappedConfiguration<String, String> configuration)
    {
        configuration.add("tapestry.supported-locales", "zh_CN,zh,en");
        configuration.add("tapestry.charset", "UTF-8");
        configuration.add(SymbolConstants.PRODUCTION_MODE,"false");
        configuration.add(SymbolConstants.APPLICATION_VERSION,"1.0");
        configuration.add(SymbolConstants.COMPRESS_WHITESPACE,"false");
    }
    
    public void contributeBravaTiaModule(MappedConfiguration<String, String> configuration){
    	configuration.add("_$BRAVATIA_DEBUG","true");
    	configuration.add("_$BRAVATIA_BASE_FOLDER","dojo-release-1.3.0");
    	configuration.add("_$BRAVATIA_USING_BRAVATIA_TAPESTRY_DEFAULT_CSS","true");
    }
}
