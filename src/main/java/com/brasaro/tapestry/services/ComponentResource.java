/*
 * Finds and reads the .tml or .java source behind a tree node, trying each candidate path against
 * the web context, the classpath, then the src/app/java and src/main/java folders. Stream methods
 * hand the open stream to the caller, who must close it; load methods read it fully into a string.
 */
package com.brasaro.tapestry.services;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.tapestry5.ioc.Resource;
import org.apache.tapestry5.ioc.internal.util.Defense;
import org.apache.tapestry5.services.AssetSource;

public class ComponentResource {

	private AssetSource assetSource;
	/**
	 * Set on the first file lookup and then reused as the anchor for locating the source folder.
	 */
	private Resource rootResource;
	
	public ComponentResource(AssetSource assetSource){
		this.assetSource = assetSource;
	}
	
	public String loadTemplateResource(ComponentNameList.ComponentNameNode node) {
		return loadResource(node, ".tml");
	}
	
	public String loadJavaResource(ComponentNameList.ComponentNameNode node) {
		return loadResource(node, ".java");
	}

	public String loadResource(ComponentNameList.ComponentNameNode node, String suffix) {
		// Source files are decoded as UTF-8, the encoding of the project's sources. Line endings
		// become "\n", any failure is rethrown unchecked, and the stream is closed either way.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResource(node,suffix),"UTF-8"))) {
			StringBuilder builder = new StringBuilder();
			String line = null;
			do{
				line = reader.readLine();
				if(line!=null){
					builder.append(line).append("\n");
				}
			}
			while(line != null); 
			return builder.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}		
	}
	
	public InputStream getTemplateResource(ComponentNameList.ComponentNameNode node) {
		return getResource(node,".tml");
	}
	
	public InputStream getJavaResource(ComponentNameList.ComponentNameNode node) {
		return getResource(node,".java");
	}
	
	/**
	 * Returns the first stream that opens; if neither path opens in any place, it throws with the
	 * node in the message.
	 */
	public InputStream getResource(ComponentNameList.ComponentNameNode node,String suffix) {
		Defense.notNull(node,"node");
		Defense.notBlank(suffix,"suffix");
		// The slash path is tried first, relative to the lookup roots. Then the full class name as
		// a package path is tried, such as "com/brasaro/tapestry/pages/Index.tml".
		String[] paths = {node.getCompName().replace(".", "/")+suffix,node.getFullPath().replace(".", "/")+suffix};
		// For a leaf with compName "dojo/dojox/form/DateTextBox" and suffix ".java", the first
		// path is "dojo/dojox/form/DateTextBox.java".
		for(String path : paths){
			InputStream is = getContextResource(path);
			if(is==null){
				is = getClassPathResource(path);
			}
			if (is==null){
				is = getFileResource(path,"app/java/");
			}
			if (is==null){
				is = getFileResource(path,"main/java/");
			}
			if(is!=null)return is;
		}
		throw new RuntimeException("Unknow resource ["+node+"]");
	}
	
	/**
	 * Any failure, including a missing resource, yields null so the next place is tried.
	 */
	private InputStream getContextResource(String path){
		try{
			Resource resource = assetSource.resourceForPath("context:"+path);
			return resource.openStream();
		}catch(Exception e){
			return null;
		}
	}
	
	/**
	 * The same null-on-failure rule applies, using the classpath.
	 */
	private InputStream getClassPathResource(String path){
		try{
			Resource resource = assetSource.resourceForPath("classpath:"+path);
			return resource.openStream();
		}catch(Exception e){
			return null;
		}
	}
	
	/**
	 * Builds a file path from the location of the context's Index.tml. For example,
	 * "/w/proj/src/main/webapp/Index.tml" is cut at the first "/src/" to "/w/proj", giving
	 * "/w/proj/src/main/java/" plus the path. If the location has no "/src/", substring throws and
	 * null is returned.
	 */
	private InputStream getFileResource(String path,String subFolder){
		try{
			if(rootResource==null){
				rootResource = assetSource.resourceForPath("context:Index.tml");
			}
			String basePath = rootResource.toURL().getFile();
			String filePath = basePath.substring(0,basePath.indexOf("/src/"))+"/src/"+subFolder+path;
			File file = new File(filePath);
			return file.toURL().openStream();
		}catch(Exception e){
			return null;
		}
	}
}
