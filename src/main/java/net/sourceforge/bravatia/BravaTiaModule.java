/*
 * Tapestry IoC module that plugs the library into an application. It binds the encoder and two
 * binding factories, maps the "dojo" component prefix and asset aliases, and builds the
 * configuration service from mapped contributions. It also adds a markup filter for the parser
 * scripts, registers type coercions, sets up the "transaction" persistence strategy with its
 * cleanup filter, chains the object serializers and registers extra binding prefixes. The markup
 * filter runs after page rendering and reads the JS_ADDED request attribute that components set
 * while they render, so its check depends on that order.
 */
package net.sourceforge.bravatia;

import java.util.List;
import java.util.Map;

import net.sourceforge.bravatia.binding.CardBagBindingFactory;
import net.sourceforge.bravatia.binding.ClassBindingFactory;
import net.sourceforge.bravatia.binding.ClientIDBindingFactory;
import net.sourceforge.bravatia.binding.WrapperBindingFactory;
import net.sourceforge.bravatia.comodel.ObjectWrapper;
import net.sourceforge.bravatia.comodel.UpdateMethod;
import net.sourceforge.bravatia.comodel.tree.TreeModel;
import net.sourceforge.bravatia.objencoder.IObjectEncoder;
import net.sourceforge.bravatia.objencoder.IObjectSerializer;
import net.sourceforge.bravatia.objencoder.impl.ObjectEncoderImpl;
import net.sourceforge.bravatia.objencoder.impl.StandandSerializer;
import net.sourceforge.bravatia.objencoder.impl.XmlSerializer;
import net.sourceforge.bravatia.persist.TransactionPersistentCleanFilter;
import net.sourceforge.bravatia.persist.TransactionPersistentFieldStrategy;
import net.sourceforge.bravatia.services.ITDojoConfiguration;
import net.sourceforge.bravatia.services.impl.BravaTiaConfiguration;
import net.sourceforge.bravatia.util.TransformerUtil;

import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.internal.bindings.LiteralBindingFactory;
import org.apache.tapestry5.ioc.Configuration;
import org.apache.tapestry5.ioc.MappedConfiguration;
import org.apache.tapestry5.ioc.OrderedConfiguration;
import org.apache.tapestry5.ioc.ServiceBinder;
import org.apache.tapestry5.ioc.annotations.InjectService;
import org.apache.tapestry5.ioc.services.ChainBuilder;
import org.apache.tapestry5.ioc.services.Coercion;
import org.apache.tapestry5.ioc.services.CoercionTuple;
import org.apache.tapestry5.json.JSONArray;
import org.apache.tapestry5.json.JSONLiteral;
import org.apache.tapestry5.json.JSONObject;
import org.apache.tapestry5.services.BindingFactory;
import org.apache.tapestry5.services.Environment;
import org.apache.tapestry5.services.LibraryMapping;
import org.apache.tapestry5.services.MarkupRenderer;
import org.apache.tapestry5.services.MarkupRendererFilter;
import org.apache.tapestry5.services.PersistentFieldStrategy;
import org.apache.tapestry5.services.Request;
import org.apache.tapestry5.services.RequestFilter;
import org.apache.tapestry5.util.StringToEnumCoercion;

public class BravaTiaModule {
	/**
	 * Injected through the constructor and used only by buildObjectSerializer, which is why that
	 * builder is an instance method while most others are static.
	 */
	private final ChainBuilder chainBuilder;

	public BravaTiaModule(ChainBuilder chainBuilder) {
		super();
		this.chainBuilder = chainBuilder;
	}
	
	
	
	/**
	  * bind all the services
	 * @param binder
	 */
	public static void bind(ServiceBinder binder){
		// The id "ObjectEncoder" must match the @InjectService name used in contributeTypeCoercer,
		// or the ObjectWrapper coercions cannot be wired.
		binder.bind(IObjectEncoder.class, ObjectEncoderImpl.class)
	      .withId("ObjectEncoder");
		
		// Both factories implement BindingFactory, so each needs its own id;
		// contributeBindingSource injects them by exactly these ids.
		binder.bind(BindingFactory.class, CardBagBindingFactory.class).withId("CardBagBindingFactory");
		
		binder.bind(BindingFactory.class, ClientIDBindingFactory.class).withId("ClientIDBinding");
		
	}
	
	public void contributeComponentClassResolver(
			Configuration<LibraryMapping> configuration) {
		// Components under net.sourceforge.bravatia are referenced in templates through the "dojo"
		// library prefix.
		configuration
				.add(new LibraryMapping("dojo", "net.sourceforge.bravatia"));
	}
	
	/**
	 * Map the virtual "bravatia/1.0.1" resource path to real resource under package 
     * net/sourceforge/bravatia
	 */
	public static void contributeClasspathAssetAliasManager(
	    MappedConfiguration<String, String> configuration,ITDojoConfiguration dojoConfiguration){
	  configuration.add("bravatia/1.0.1", "net/sourceforge/bravatia");
	  // When the Dojo files are served from the classpath, the base folder is aliased to itself so
	  // assets under it can be found.
	  if(dojoConfiguration.isClassPathResource())
	  {
		  configuration.add(dojoConfiguration.getBaseDojoFolder(),dojoConfiguration.getBaseDojoFolder());
	  }
	}
	
	/**
	 * Provide the immadaite configuration that is provide by the application module
	 */
	public void contributeBravaTiaModule(MappedConfiguration<String, String> configuration)
	{
		
	}
	
	/**
	 * Build up a {@link ITDojoConfiguration} for initializing the bean for this jar file
	 * @param configuration The immadaite configuration that is provide by the application module
	 * @return an ITDojoConfiguration object
	 */
	public ITDojoConfiguration buildBravaTiaModule(Map<String, String> configuration)
	{
		// A missing key yields null, and Boolean.valueOf(null) is false, so debug mode and the
		// default CSS stay off unless the value is "true" in any letter case; theme, base folder
		// and location simply stay null.
		BravaTiaConfiguration bravaTiaConfiguration = new BravaTiaConfiguration();
		//debug
		bravaTiaConfiguration.setDebug(Boolean.valueOf(configuration.get(BravaTiaConstants.DEBUG_MODEL)));
		//theme
		bravaTiaConfiguration.setTheme(configuration.get(BravaTiaConstants.THEME));	
		//base folder
		bravaTiaConfiguration.setBaseDojoFolder(configuration.get(BravaTiaConstants.BASE_DOJO_FOLDER));
		//resource location
		bravaTiaConfiguration.setResourceLocation(configuration.get(BravaTiaConstants.RESOUCE_LOCATION));
		
		bravaTiaConfiguration.setUsingDefaultTapestryCss(Boolean.valueOf(configuration.get(BravaTiaConstants.USING_BRAVATIA_TAPESTRY_DEFAULT_CSS)));
		
		//User can overwrite the default css or add a new one 
		for(Map.Entry<String, String> entry : configuration.entrySet())
		{
			// Each entry without the prefix is passed on as a user theme entry. For example,
			// "_$BRAVATIA_THEME" is a setting, while a key "mytheme" goes to addUserThemesCSS with
			// its value.
			if(!entry.getKey().startsWith(BravaTiaConstants.BRAVATIA_CONFIG_PREFIX))
			  bravaTiaConfiguration.addUserThemesCSS(entry.getKey(), entry.getValue());
		}
		return bravaTiaConfiguration;
	}
	
	public void contributeMarkupRenderer(OrderedConfiguration<MarkupRendererFilter> configuration,
			final Environment environment,final Request request) {
		
		
		
		// The rest of the page is rendered first so that components have had the chance to set
		// JS_ADDED before it is checked.
		MarkupRendererFilter dojoParser = new MarkupRendererFilter() {

			public void renderMarkup(MarkupWriter writer, MarkupRenderer renderer) {
				renderer.renderMarkup(writer);
				RenderSupport renderSupport = environment
						.peekRequired(RenderSupport.class);
				
				// The attribute is set only when a component writes the dojo.js script tag, so a
				// page without such a component gets no parser scripts.
				if(request.getAttribute(BravaTiaConstants.JS_ADDED) != null)
				{
				  renderSupport.addScript("dojo.require('dojo.parser');");
				  renderSupport.addScript("dojo.parser.parse();");
				}
			}

		};

		// Ordered after RenderSupport so that peekRequired finds a RenderSupport in the
		// environment instead of throwing.
		configuration.add("InjectDojoParser", dojoParser,
				"after:RenderSupport");
	}
	
	
	public static void  contributeTypeCoercer(Configuration<CoercionTuple> configuration,
			@InjectService("ObjectEncoder") final IObjectEncoder objectEncoder)
	{		
		// The JSONObject and JSONArray constructors throw on malformed text, so a bad string
		// parameter fails during coercion.
		add(configuration,String.class, JSONObject.class, new Coercion<String, JSONObject>() {
			public JSONObject coerce(String input) {
				return new JSONObject(input);
			}
		});
		add(configuration,String.class, JSONArray.class, new Coercion<String, JSONArray>() {
			public JSONArray coerce(String input) {
				return new JSONArray(input);
			}
		});
		
		add(configuration,String.class, JSONLiteral.class, new Coercion<String, JSONLiteral>() {
			public JSONLiteral coerce(String input) {
				return new JSONLiteral(input);
			}
		});

		add(configuration,TreeModel.class, JSONObject.class, new Coercion<TreeModel, JSONObject>() {
			public JSONObject coerce(TreeModel input) {
				return TransformerUtil.toJSONObject(input);
			}
		});
		
		add(configuration,Object.class, TreeModel.class, new Coercion<Object, TreeModel>() {
			public TreeModel coerce(Object input) {
				return TransformerUtil.parseBeanAsTreeModel(input);
			}
		});
		
		// Encodes the wrapped object to a string; the reverse coercion below decodes it and wraps
		// the result, so the two form a round trip through the same encoder.
		add(configuration,ObjectWrapper.class, String.class, new Coercion<ObjectWrapper, String>() {
			public String coerce(ObjectWrapper input) {
				return objectEncoder.encode(input.getObject());
			}
		});
		
		add(configuration,String.class, ObjectWrapper.class, new Coercion<String, ObjectWrapper>() {
			public ObjectWrapper coerce(String input) {
				return new ObjectWrapper(objectEncoder.decode(input));
			}
		});
		

		// Maps a string to the UpdateMethod constant with that name, letting templates pass enum
		// values as literals.
		add(configuration, String.class, UpdateMethod.class, StringToEnumCoercion.create(UpdateMethod.class));
	}
	
	/**
	 * Keeps the source, target and coercion types tied to the same S and T so that a mismatched
	 * tuple cannot be added.
	 */
	private static <S, T> void add(Configuration<CoercionTuple> configuration, Class<S> sourceType,
			Class<T> targetType, Coercion<S, T> coercion) {
		configuration.add(new CoercionTuple<S, T>(sourceType, targetType, coercion));
	}
	
	
	/**
	 * Contribute a transaction cache clean filter
	 */
	public void contributeRequestHandler(
			OrderedConfiguration<RequestFilter> configuration) {
		
		// Placed before StoreIntoGlobals so the cleanup filter wraps the request before the
		// request globals are stored.
		configuration.addInstance("TransactionPersistentCleanFilter",
				TransactionPersistentCleanFilter.class,
				"before:StoreIntoGlobals");
	}
	
	
	public void contributePersistentFieldManager(
			MappedConfiguration<String, PersistentFieldStrategy> configuration,
			TransactionPersistentFieldStrategy strategy) {

		// Fields annotated with the "transaction" persistence name are handled by this strategy.
		configuration.add("transaction", strategy);
	}

	public static TransactionPersistentFieldStrategy buildTransactionPersistentFieldStrategy(
			Request request) {
		// The strategy keeps the Request so it can work with request state.
		return new TransactionPersistentFieldStrategy(request);
	}
	
	
	public static void contributeObjectSerializer(
			OrderedConfiguration<IObjectSerializer> configuration){
		
		configuration.addInstance("StandandSerializer", StandandSerializer.class);
		// The XML serializer is ordered after the standard one, which fixes the order in which the
		// chain tries them.
		configuration.addInstance("XMLSerializer", XmlSerializer.class, "after:StandandSerializer");
	}
	
	public IObjectSerializer buildObjectSerializer(List<IObjectSerializer> configuration)
	{
		// The chain calls each serializer in list order and stops at the first one returning a
		// non-null, non-false or non-zero result.
		return chainBuilder.build(IObjectSerializer.class, configuration);
	}
	
	
	public static void contributeBindingSource(
			MappedConfiguration<String, BindingFactory> configuration,
			@InjectService("PropBindingFactory") BindingFactory propBindingFactory,
			@InjectService("CardBagBindingFactory") BindingFactory cardBagBindingFactory,
			@InjectService("ClientIDBinding") BindingFactory clientIDBindingFactory) {

        // The "wrapper" prefix resolves its expression through the prop binding, while "class"
        // below builds on a literal binding.
        configuration.add("wrapper", new WrapperBindingFactory(propBindingFactory));

		configuration.add("class", new ClassBindingFactory(new LiteralBindingFactory()));

		configuration.add("cardbag", cardBagBindingFactory);

		configuration.add("clientid", clientIDBindingFactory);
	}
	
	
	
	
}
