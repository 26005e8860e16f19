/*
 * Activates metered licensing by querying a remote subscription service with a public/private key
 * pair, then reports accumulated usage against that subscription. activate fetches the
 * subscription list and, if the first subscription's status counts as active, stores the keys,
 * lowers both limits to 256 and installs itself as the shared instance, which getRequestState and
 * getCreditState then read. reportUsage takes pending amounts from UsageTracker, resolves the
 * product items for processed quantity and credits, and PUTs them back as XML. Code-500 failures
 * are tolerated within a 24-hour window kept in UsageTracker under its locks, and persistent
 * failures replace the instance with a keyless one.
 */
package com.aspose.diagram;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class MeteredLicense
{
	/**
	 * Shared instance read by the static state checks. activate points it at this object when it
	 * succeeds, and reportUsage points it at a fresh, keyless object when the subscription lapses
	 * or failures persist.
	 */
	static MeteredLicense instance = new MeteredLicense();
	static MeteredLicense getInstance()
	{
		return instance;
	}

	// fields
	private String publicKey;
	private String privateKey;
	
	/**
	 * Both limits start at 4096 and become 256 only on activation. The state methods treat exactly
	 * 256 as activated, so any other value gives state 0.
	 */
	private int meteredLimit = 4096;
	private int creditLimit = 4096;

	private String clientId;
	private String clientSecret;
	private String baseUrl;
	private String appName = "Acme";
	private final long cacheDuration = 1000*60*60*24; // 24 hours in milliseconds
	/**
	 * Failed reports are counted in UsageTracker.pendingReports, and the license resets only once
	 * the count is above this limit and the retry window has also passed.
	 */
	private final int maxRetries = 10;
	/**
	 * Window during which code-500 failures are tolerated, measured from timestamps kept in
	 * UsageTracker.
	 */
	private final long retryWindow = 1000*60*60*24; // 24 hours in milliseconds
	private String lastError = null;
	
	// constructors
	public MeteredLicense()
	{
		// The runtime configuration chooses between two sets of service credentials and base
		// address. The brand flag changes appName, which toSubdomain uses as its fallback
		// subdomain.
		if (RuntimeConfig.isInitialized())
		{
			clientId = "<QA_CLIENT_ID>"; // for QA
			clientSecret = "<QA_CLIENT_SECRET>";
			baseUrl = "https://purchase-api-qa.example/v1.2";
		}
		else
		{
			clientId = "<CLIENT_ID>"; // for prod
			clientSecret = "<CLIENT_SECRET>";
			baseUrl = "https://purchase-api.example/v1.2";
		}

		if (RuntimeConfig.alternateBrand)
		{
			appName = "Globex";
		}
	}
	
	// methods
	boolean activate(String publicKey, String privateKey)
	{
		lastError = null;

		boolean isActive = false;
		boolean isSuccess = false;
		try
		{
			// Null or empty keys fail at once, without contacting the service and without touching
			// the retry timestamp.
			if (null == publicKey || null == privateKey || 0 == publicKey.length() || 0 == privateKey.length())
			{
				return false;
			}

			// fetch list of subscriptions and check their statuses
			List<LabeledOffset> subscriptions = fetchSubscriptions(publicKey, privateKey);
			if (null != subscriptions)
			{
				if (subscriptions.size() == 0)
				{
				}
			}

			// Reached only when the fetch returned without throwing, so the retry timestamp is
			// cleared below even if the subscription turns out to be inactive.
			isSuccess = true;

			// Only the first subscription's status is checked, and a null list from an empty
			// response yields false.
			isActive = isActiveSubscription(subscriptions);
			if (isActive)
			{
				this.publicKey = publicKey;
				this.privateKey = privateKey;
				// 256 is the value getRequestState and getCreditState recognise as activated.
				this.meteredLimit = 256;
				this.creditLimit = 256;

				MeteredLicense newMetered = this;
				instance = newMetered;
			}
		}
		catch (ServiceException ex)
		{
			// On a 500 response the window starts at the first such failure, and while no more
			// than 24 hours have passed the keys are accepted without a status check. Example: a
			// first 500 at time T sets lastReportTime to T; a retry at T+1h activates, one at
			// T+25h does not.
			if ( 500 == ex.getCode() )
			{
				boolean isMore = false;
				UsageTracker.getInstance().reportTimeLock.lock();
				try
				{
					if (UsageTracker.getInstance().lastReportTime == -1)
						UsageTracker.getInstance().lastReportTime = System.currentTimeMillis();

					isMore = System.currentTimeMillis() - UsageTracker.getInstance().lastReportTime > retryWindow;
				}
				finally
				{
					UsageTracker.getInstance().reportTimeLock.unlock();
				}

				if (!isMore)
				{
					this.publicKey = publicKey;
					this.privateKey = privateKey;
					this.meteredLimit = 256;
					this.creditLimit = 256;

					MeteredLicense newMetered = this;
					instance = newMetered;

					isActive = true;
				}
			}
		}
		catch (Exception ex)
		{
		}

		// Only a completed fetch resets lastReportTime to -1, the value meaning that no failure is
		// being timed; failed calls keep the window running.
		if (isSuccess)
		{
			UsageTracker.getInstance().reportTimeLock.lock();
			try
			{
				UsageTracker.getInstance().lastReportTime = -1;
			}
			finally
			{
				UsageTracker.getInstance().reportTimeLock.unlock();
			}
		}

		// Any failure other than code 500 is swallowed by the generic catch and leaves this false.
		return isActive;
	}

	/**
	 * Lower-cases the first subscription's status and accepts it when it contains any of three
	 * substrings. A null or empty list, or a missing status, yields false.
	 */
	private boolean isActiveSubscription(List<LabeledOffset> subscriptions)
	{
		boolean isActive = false;
        if (subscriptions != null && subscriptions.size() > 0)
        {
            String status = subscriptions.get(0).getLabel();
            if (status != null)
	        {
	            status = status.toLowerCase();
	            if (status.contains("active") || status.contains("trialing") || status.contains("billnotpaidontimeretrying"))
	            {
	                isActive = true;
	            }
            }
        }
        return isActive;
	}

	/**
	 * Builds the GET path by substituting the subdomain and both keys. The regex then strips the
	 * unfilled status, page-number and page-size placeholders, so those query parameters go out
	 * empty.
	 */
	private List<LabeledOffset> fetchSubscriptions(String publicKey, String privateKey) throws ServiceException
	{
		RestClient client = RestClient.create(
	            new ApiCredentials(clientId, clientSecret),
	            baseUrl, false);

		// create path and map variables
        String path = "/subscriptions/site-{siteSubdomain}?status={status}&pageNumber={pageNumber}&pageSize={pageSize}&publicApiKey={publicApiKey}&privateApiKey={privateApiKey}".replace("{format}","xml");
        path = path.replaceAll("\\*", "");
        String method = "GET";

        java.util.HashMap<String, String> headerParams = new java.util.HashMap<String, String>();
        java.util.HashMap<String, String> bodyParam = new java.util.HashMap<String, String>();


        String response = null;
        String replacement;
        replacement = toSubdomain(publicKey.toLowerCase());
        path = path.replace("{siteSubdomain}",RestClient.nullToEmpty(replacement));
        replacement = publicKey;
        path = path.replace("{publicApiKey}",RestClient.nullToEmpty(replacement));
        replacement = privateKey;
        path = path.replace("{privateApiKey}",RestClient.nullToEmpty(replacement));


        // An empty or null body returns null rather than an empty list, which callers treat as no
        // active subscription.
        response = client.execute(path.replaceAll("\\{\\w*\\}", ""), method, headerParams, null, bodyParam);
		if (response == null || response.length() == 0)
        {
            return null;
        }
        try
        {
	        StringReader sr = new StringReader(response);
	        InputSource is = new InputSource(sr);
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance(); 
	        // With secure processing on and DOCTYPE declarations rejected, a response that carries
	        // a DOCTYPE fails to parse and ends up as ServiceException 1006.
	        dbf.setFeature(javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, true); 
	        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	        DocumentBuilder db = dbf.newDocumentBuilder();
	        Document doc = db.parse(is);
	      
	        Element root = doc.getDocumentElement();
	        NodeList nodes;
	        List<LabeledOffset> subscriptions = new ArrayList<LabeledOffset>();
	        if (null != root)
	        {
	             nodes = root.getChildNodes();
	            // Each child node of the root is parsed as one subscription in document order, and
	            // callers act only on the first.
	            for (int i = 0; i < nodes.getLength(); i++)
	            {
	                subscriptions.add(parseSubscription(nodes.item(i)));
	            }
	        }
	        return subscriptions;
        }
        catch(Exception ex)
        {
            // Any parse failure, including a malformed number, is raised as code 1006 with the raw
            // response in the message.
            throw new ServiceException(1006, response + " Error in converting response json value to java object : " + ex.getMessage());
        }
	}

	
	/**
	 * Drops the trailing 32 characters of the key. Example: a 40-character key yields its first 8
	 * characters, while a null, empty or 32-character-or-shorter key falls back to appName.
	 */
	private String toSubdomain(String value)
    {
        if (value == null || value.isEmpty())
        {
		return appName;
        }
        int pos = value.length() - 32;
        if (pos <= 0)
        {
        	return appName;
        }
        return value.substring(0, pos);
    }

	/**
	 * Returns 1 only when the shared instance holds meteredLimit 256, that is after activation,
	 * and 0 otherwise.
	 */
	static int getRequestState()
	{
		boolean unlimited = true;
		if (instance != null && instance.meteredLimit == 256)
		{
			unlimited = false;
		}

		if (unlimited)
		{
			return 0;
		}
		return 1;
	}

	/**
	 * Same check as getRequestState, applied to creditLimit.
	 */
	static int getCreditState()
	{
		boolean unlimited = true;
		if (instance != null && instance.creditLimit == 256)
		{
			unlimited = false;
		}

		if (unlimited)
		{
			return 0;
		}
		return 1;
	}
	
	/**
	 * Requires the keys stored by activation. Reads the items of the first subscription and
	 * returns the quantity of the first item named Processed Quantity, or zero if none matches.
	 * Every failure, including having no subscription, is rethrown as IllegalStateException
	 * keeping only the message.
	 */
	BigDecimal getProcessedQuantity()
	{
		if (publicKey == null || privateKey == null)
		{
			throw new IllegalStateException("You should set metered key firstly.");
		}
		BigDecimal quantity = BigDecimal.ZERO;
		try
		{
			List<LabeledOffset> subscriptions = fetchSubscriptions(publicKey, privateKey);
			if(subscriptions != null && subscriptions.size() > 0)
			{
				// A subscription's offset holds its Id, as set in parseSubscription.
				List<SubscriptionItem> items = fetchSubscriptionItems(subscriptions.get(0).getOffset());
				if (items != null && items.size() > 0)
				{
					for (SubscriptionItem item : items)
					{
						if ("Processed Quantity".equals(item.getName()))
						{
							quantity = item.getQuantity();
							break;
						}
					}
				}
			}
			else
			{
				throw new IllegalStateException("There is no subscription.");
			}
		}
		catch(Exception ex)
		{
			throw new IllegalStateException(ex.getMessage());
		}
		return quantity;
	}


	/**
	 * Same flow as getProcessedQuantity, but it returns the quantity of the first item named
	 * Credits.
	 */
	BigDecimal getCredits()
	{
		if (publicKey == null || privateKey == null)
		{
			throw new IllegalStateException("You should set metered key firstly.");
		}
		BigDecimal quantity = BigDecimal.ZERO;
		try
		{
			List<LabeledOffset> subscriptions = fetchSubscriptions(publicKey, privateKey);
			if(subscriptions != null && subscriptions.size() > 0)
			{
				List<SubscriptionItem> items = fetchSubscriptionItems(subscriptions.get(0).getOffset());
				if (items != null && items.size() > 0)
				{
					for (SubscriptionItem item : items)
					{
						if ("Credits".equals(item.getName()))
						{
							quantity = item.getQuantity();
							break;
						}
					}
				}
			}
			else
			{
				throw new IllegalStateException("There is no subscription.");
			}
		}
		catch(Exception ex)
		{
			throw new IllegalStateException(ex.getMessage());
		}
		return quantity;
	}

	/**
	 * Fetches the items of one subscription. When id is null the placeholder is removed by the
	 * later regex. An empty response returns null, and a document without a root returns an empty
	 * list.
	 */
	private List<SubscriptionItem> fetchSubscriptionItems(Long id) throws ServiceException 
	{
		RestClient client = RestClient.create(
	            new ApiCredentials(clientId, clientSecret), baseUrl, false);

		// create path and map variables
        String path = "/subscriptions/{id}/items".replace("{format}","xml");
        path = path.replaceAll("\\*", "");
        String method = "GET";

        java.util.HashMap<String, String> headerParams = new java.util.HashMap<String, String>();
        java.util.HashMap<String, String> bodyParam = new java.util.HashMap<String, String>();

        String response = null;
        
        if (id != null)
        {
            path = path.replace("{id}", RestClient.longToString(id));
        }

        response = client.execute(path.replaceAll("\\{\\w*\\}", ""), method, headerParams, null, bodyParam);
		if (response == null || response.length() == 0)
            return null;
        String jsonResponse = response;
        try
        {
	        StringReader sr = new StringReader(response);
	        InputSource is = new InputSource(sr);
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        dbf.setFeature(javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, true); 
	        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	        DocumentBuilder db = dbf.newDocumentBuilder();
	        Document doc = db.parse(is);
	        
	      
	        Element root = doc.getDocumentElement();
	        List<SubscriptionItem> conversionItems = null;
	        if (null != root)
	        {
	            	conversionItems = parseSubscriptionItems(root);
	        }
	        else
	        {
	        		conversionItems = new ArrayList<SubscriptionItem>();
	        }
            return conversionItems;
        }
        catch(Exception ex)
        {
            throw new ServiceException(1006, jsonResponse + " Error in converting response json value to java object : " + ex.getMessage());
        }
	}
	

	/**
	 * Fetches one product by id and parses it with parseProduct. An empty response or a missing
	 * root returns null.
	 */
	private PropertyHolder2 fetchProduct(Long id) throws ServiceException 
	{
		RestClient client = RestClient.create(
	            new ApiCredentials(clientId, clientSecret), baseUrl, false);

		// create path and map variables
        String path = "/products/{id}".replace("{format}","xml");
        path = path.replaceAll("\\*", "");
        String method = "GET";

        java.util.HashMap<String, String> headerParams = new java.util.HashMap<String, String>();
        java.util.HashMap<String, String> bodyParam = new java.util.HashMap<String, String>();

        String response = null;
        
        if (id != null)
        {
            path = path.replace("{id}", RestClient.longToString(id));
        }

        response = client.execute(path.replaceAll("\\{\\w*\\}", ""), method, headerParams, null, bodyParam);
		if (response == null || response.length() == 0)
            return null;
        String jsonResponse = response;
        try
        {
	        StringReader sr = new StringReader(response);
	        InputSource is = new InputSource(sr);
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        dbf.setFeature(javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, true); 
	        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	        DocumentBuilder db = dbf.newDocumentBuilder();
	        Document doc = db.parse(is);
	        
	      
	        Element root = doc.getDocumentElement();
	        PropertyHolder2 product = null;
	        if (null != root)
	        {
	            	product = parseProduct(root);
	        }
            return product;
        }
        catch(Exception ex)
        {
            throw new ServiceException(1006, jsonResponse + " Error in converting response json value to java object : " + ex.getMessage());
        }
	}
	
	/**
	 * Does nothing until activation has stored the keys. The pending amount and count are taken
	 * from the tracker, and unless the update goes through they are accumulated back near the end.
	 * When both are zero nothing is sent.
	 */
	void reportUsage()
	{
		if (publicKey == null || privateKey == null)
		{
			return;
		}

		BigDecimal amount = UsageTracker.getInstance().takeAmount();
		long credits = UsageTracker.getInstance().takeCount();
			

		if (amount.compareTo(BigDecimal.ZERO) == 0 && credits == 0)
		{
			return;
		}

		// isSuccess stays true unless updateSubscriptionItems returns normally, and while it is
		// true the taken usage is handed back. isError drives the failure counter, and
		// isReportedSuccessfully clears the 500 timer.
		boolean isSuccess = true;
		boolean isError = false;
		boolean isReportedSuccessfully = false;
		try
		{
			List<LabeledOffset> subscriptions = fetchSubscriptions(publicKey, privateKey);

			boolean isActive = isActiveSubscription(subscriptions);
			// A lapsed subscription replaces the shared instance with a fresh one, so both state
			// methods report 0, and the return skips all of the bookkeeping below.
			if (!isActive)
			{
				instance = new MeteredLicense();
				return;
			}

			// Proceeds only when the first subscription has at least one pricing-plan link with a
			// product plan attached.
			if(subscriptions != null && subscriptions.size() > 0 && subscriptions.get(0).getItems() != null && subscriptions.get(0).getItems().size() > 0 && subscriptions.get(0).getItems().get(0).getPage() != null)
			{
				LabeledOffset plan = subscriptions.get(0);
				CellRecord product = plan.getItems().get(0).getPage();

				// The plan's length holds its ProductId, as set in parseProductPlan. The full
				// product is fetched, and its plan with the same Id replaces the embedded one, so
				// the item list comes from the product listing.
				PropertyHolder2 productDetails = fetchProduct(product.getLength());
				if (productDetails != null)
				{
					for (CellRecord value : productDetails.getValues())
					{
						if (value.getOffset() == product.getOffset())
						{
							product = value;
							break;
						}
					}
				}
				
				// Keeps the product items whose names match a usage kind with a non-zero value.
				// Example: amount 3.5 and credits 0 keep only Processed Quantity items.
				List<LongStringPair> productItems = new ArrayList<LongStringPair>();
				for (LongStringPair productItem : product.getAttributes())
				{
					if (amount.compareTo(BigDecimal.ZERO) > 0 && "Processed Quantity".equals(productItem.getText()))
					{
						productItems.add(productItem);
					}
					else if (credits > 0 && "Credits".equals(productItem.getText()))
					{
						productItems.add(productItem);
					}
				}
				if (productItems.size() > 0)
				{
					if (amount.compareTo(BigDecimal.ZERO) > 0 || credits > 0)
					{
						List<SubscriptionItem> updateItems = new ArrayList<SubscriptionItem>();
						for (LongStringPair item : productItems)
						{
							if ("Processed Quantity".equals(item.getText()))
							{
								SubscriptionItem subscriptionItem = new SubscriptionItem();
								subscriptionItem.setProductItemId(item.getNumber());
								subscriptionItem.setQuantity(amount);
								subscriptionItem.setSubscriptionId(subscriptions.get(0).getOffset());
								// Both kinds of item go to the first subscription with the
								// quantity-accumulated flag set.
								subscriptionItem.setQuantityAccumulated(true);
								updateItems.add(subscriptionItem);
							}
							else if ("Credits".equals(item.getText()))
							{
								SubscriptionItem subscriptionItem = new SubscriptionItem();
								subscriptionItem.setProductItemId(item.getNumber());
								subscriptionItem.setQuantity(BigDecimal.valueOf(credits));
								subscriptionItem.setSubscriptionId(subscriptions.get(0).getOffset());
								subscriptionItem.setQuantityAccumulated(true);
								updateItems.add(subscriptionItem);
							}
						}
						
						try
						{
							updateSubscriptionItems(subscriptions.get(0).getOffset(), updateItems);
							
							// Set only after the PUT returns, so an exception leaves the usage to
							// be handed back.
							isSuccess = false;
						}
						catch(Exception ex)
						{
							// A failed update counts as an error but still lets
							// isReportedSuccessfully become true, because the fetch itself
							// succeeded.
							isError = true;
						}
					}
				}
			}
			isReportedSuccessfully = true;
		
		}
		catch (ServiceException ex)
		{
			// A 500 during the fetch counts as an error only once more than 24 hours have passed
			// since the first 500, and earlier ones just keep the usage for the next report. Any
			// other service code counts as an error at once.
			if ( 500 == ex.getCode() )
			{
				boolean isMore = false;
				UsageTracker.getInstance().reportTimeLock.lock();
				try
				{
					if (UsageTracker.getInstance().lastReportTime == -1)
					{
						UsageTracker.getInstance().lastReportTime = System.currentTimeMillis();
					}

					isMore = System.currentTimeMillis() - UsageTracker.getInstance().lastReportTime > retryWindow;
				}
				finally
				{
					UsageTracker.getInstance().reportTimeLock.unlock();
				}

				if (isMore)
				{
					isError = true;
				}
			}
			else
			{
				isError = true;
			}
		}
		catch (Exception ex)
		{
			isError = true;
		}

		if (isSuccess)
		{
			// usage was not reported, hand the taken values back to the tracker
			UsageTracker.getInstance().accumulateAmount(amount, false);
			UsageTracker.getInstance().accumulateCount(credits, false);
		}

		// Each error increments pendingReports and the first one starts the error clock. The
		// license resets once more than 24 hours and more than 10 errors have passed. Example: an
		// 11th failure 25 hours after the first resets it, while an 11th after 2 hours does not.
		if (isError)
		{
			UsageTracker.getInstance().reportLock.lock();
			try
			{
				if (UsageTracker.getInstance().lastReportedValue== -1)
				{
					UsageTracker.getInstance().lastReportedValue = System.currentTimeMillis();
				}
				UsageTracker.getInstance().pendingReports++;
				if (System.currentTimeMillis() - UsageTracker.getInstance().lastReportedValue > retryWindow &&
					UsageTracker.getInstance().pendingReports> maxRetries)
				{
					instance = new MeteredLicense();
				}
			}
			finally
			{
				UsageTracker.getInstance().reportLock.unlock();
			}
		}
		else
		{
			// Any run without an error clears the error clock and the failure count.
			UsageTracker.getInstance().reportLock.lock();
			try
			{
				UsageTracker.getInstance().lastReportedValue = -1;
				UsageTracker.getInstance().pendingReports = 0;
			}
			finally
			{
				UsageTracker.getInstance().reportLock.unlock();
			}
		}

		// Clears the 500 timer the same way activate does after a completed fetch.
		if (isReportedSuccessfully)
		{
			UsageTracker.getInstance().reportTimeLock.lock();
			try
			{
				UsageTracker.getInstance().lastReportTime = -1;
			}
			finally
			{
				UsageTracker.getInstance().reportTimeLock.unlock();
			}
		}
	}
	
	/**
	 * PUTs the items as the XML document from buildItemsXml and ignores the response. A
	 * ServiceException propagates to reportUsage, which counts it as an error.
	 */
	private void updateSubscriptionItems(Long id, List<SubscriptionItem> items) throws ServiceException
	{
		RestClient client = RestClient.create(
	            new ApiCredentials(clientId, clientSecret), baseUrl, false);

		// create path and map variables
        String path = "/subscriptions/{id}/items".replace("{format}","json");
        path = path.replaceAll("\\*", "");
        String method = "PUT";

        java.util.HashMap<String, String> headerParams = new java.util.HashMap<String, String>();
        java.util.HashMap<String, String> bodyParam = new java.util.HashMap<String, String>();

        path = path.replace("{id}", RestClient.longToString(id));


        String bodyObject = buildItemsXml(items); 
        
        client.execute(path.replaceAll("\\{\\w*\\}", ""), method, headerParams, bodyObject, bodyParam);
	}

	
	/**
	 * Maps a subscription element. Id goes to the offset, FilteredStatus to the label, and each
	 * SubscriptionPricingPlans child to a PageLink holding its Id and parsed ProductPricingPlan.
	 * Links are added before they are filled, so every child node yields a link even when those
	 * fields are missing.
	 */
	private LabeledOffset parseSubscription(Node root)
	{
		// create new subscription object
		LabeledOffset plan = new LabeledOffset();
		
		NodeList rootChildren = root.getChildNodes();
		
		for (int i = 0; i < rootChildren.getLength(); i++)
		{
			Node nodeChild = rootChildren.item(i);
			if ("SubscriptionPricingPlans".equals(nodeChild.getNodeName()))
			{
				NodeList pricingPlans = nodeChild.getChildNodes();
				for (int j = 0; j < pricingPlans.getLength(); j++)
				{
					Node pricingPlansNode = pricingPlans.item(j);
					// create new PageLink object to hold
					// the pricing plan id and its product plan
					PageLink link = new PageLink();
					
					// put link to SubscriptionPricingPlans items
					plan.getItems().add(link);
					
					NodeList subscription = pricingPlansNode.getChildNodes();
					for (int k = 0; k < subscription.getLength(); k++)
					{
						Node subscriptionItem = subscription.item(k);
						if ("Id".equals(subscriptionItem.getNodeName()))
						{
							long itemId = Long.parseLong(subscriptionItem.getTextContent());
							link.setPageId(itemId);
						}
						else if ("ProductPricingPlan".equals(subscriptionItem.getNodeName()))
						{
							CellRecord product = parseProductPlan(subscriptionItem);
							link.setPage(product);
						}
					}
				}
			}
			else if ("Id".equals(nodeChild.getNodeName()))
			{
				// set plan id
				plan.setOffset(Long.parseLong(nodeChild.getTextContent()));
			}
			else if ("FilteredStatus".equals(nodeChild.getNodeName()))
			{
				// set plan status as label
				plan.setLabel(nodeChild.getTextContent());
			}
		}
		
		return plan;
	}
	

	/**
	 * Reads Id and Name, and parses each PricingPlans child as a plan record that reportUsage
	 * later matches by Id against the subscription's embedded plan.
	 */
	private PropertyHolder2 parseProduct(Node root)
	{
		// create new product object
		PropertyHolder2 product = new PropertyHolder2();

		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if ("Id".equals(child.getNodeName()))
			{
				product.setId(Long.parseLong(child.getTextContent()));
			}
			else if ("Name".equals(child.getNodeName()))
			{
				product.setName(child.getTextContent());
			}
			else if ("PricingPlans".equals(child.getNodeName()))
			{
				// parse pricing plans of the product
				NodeList plans = child.getChildNodes();
				for (int j = 0; j < plans.getLength(); j++)
				{
					Node plan = plans.item(j);
					CellRecord record = parseProductPlan(plan);
					product.getValues().add(record);
				}
			}
		}
		return product;
	}

	/**
	 * The plan Id goes to the offset, Name to the label and ProductId to the length. Each
	 * ProductItemsList child becomes a pair of item Id and Name, and reportUsage matches those
	 * names against Processed Quantity and Credits.
	 */
	private CellRecord parseProductPlan(Node casterNod)
	{
		// create new ProductPlan object
		CellRecord plan = new CellRecord();
		NodeList children = casterNod.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if ("Id".equals(child.getNodeName()))
			{
				plan.setOffset(Long.parseLong(child.getTextContent()));
			}
			else if ("Name".equals(child.getNodeName()))
			{
				plan.setLabel(child.getTextContent());
			}
			else if ("ProductId".equals(child.getNodeName()))
			{
				plan.setLength(Long.parseLong(child.getTextContent()));
			}
			else if ("ProductItemsList".equals(child.getNodeName()))
			{
				NodeList productItems = child.getChildNodes();
				for (int j = 0; j < productItems.getLength(); j++)
				{
					Node productItem = productItems.item(j);
					LongStringPair itemData = new LongStringPair();
					
					// put link to ProductItemsList items
					plan.getAttributes().add(itemData);
					
					NodeList itemChildren = productItem.getChildNodes();
					for (int k = 0; k < itemChildren.getLength(); k++)
					{
						Node itemChild = itemChildren.item(k);
						if ("Id".equals(itemChild.getNodeName()))
						{
							itemData.setNumber(Long.parseLong(itemChild.getTextContent()));
						}
						else if ("Name".equals(itemChild.getNodeName()))
						{
							itemData.setText(itemChild.getTextContent());
						}
					}
				}
			}
		}
		
		return plan;
	}
	
	/**
	 * Creates one SubscriptionItem per root child and copies the known child elements into it.
	 * Unknown elements are ignored, and number parse failures propagate to the caller's 1006
	 * handler.
	 */
	private List<SubscriptionItem> parseSubscriptionItems(Node root)
	{
		// parse subscription item and its properties
		List<SubscriptionItem> conversionItems = new ArrayList<SubscriptionItem>();
		NodeList rootChildren = root.getChildNodes();
		for (int i = 0; i < rootChildren.getLength(); i++)
		{
			Node node = rootChildren.item(i);
			SubscriptionItem subscriptionItem = new SubscriptionItem();
			conversionItems.add(subscriptionItem);
			
			NodeList subscriptionItemChildren = node.getChildNodes();
			for (int j = 0; j < subscriptionItemChildren.getLength(); j++)
			{
				Node nodeChild = subscriptionItemChildren.item(j);
				String itemProps = nodeChild.getNodeName();
				String value = nodeChild.getTextContent();

				if ("SubscriptionId".equals(itemProps))
				{
					subscriptionItem.setSubscriptionId(Long.parseLong(value));
				}
				else if ("ProductItemId".equals(itemProps))
				{
					subscriptionItem.setProductItemId(Long.parseLong(value));
				}
				else if ("Quantity".equals(itemProps))
				{
					subscriptionItem.setQuantity(new BigDecimal(value));
				}
				else if ("UpdateDescription".equals(itemProps))
				{
					subscriptionItem.setUpdateDescription(value);
				}
				else if ("Name".equals(itemProps))
				{
					subscriptionItem.setName(value);
				}
				else if ("UnitName".equals(itemProps))
				{
					subscriptionItem.setUnitName(value);
				}
				else if ("IsQuantityAccumulated".equals(itemProps))
				{
					subscriptionItem.setQuantityAccumulated(Boolean.parseBoolean(value));
				}
			}
		}
		
		return conversionItems;
	}
	
	/**
	 * Optional text fields are omitted when null. Quantity is formatted with %f under the US
	 * locale, so it always has a dot and six decimals (3.5 becomes 3.500000), and a null quantity
	 * is written as the word null.
	 */
	private String buildItemsXml(List<SubscriptionItem> items)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<ArrayOfSubscriptionItem xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
		for (SubscriptionItem item : items)
		{
			sb.append("<SubscriptionItem>");
			if (item.getUpdateDescription() != null)
			{
				sb.append("<UpdateDescription>" + item.getUpdateDescription() + "</UpdateDescription>");
			}
			sb.append("<IsQuantityAccumulated>" + String.valueOf(item.isQuantityAccumulated()) + "</IsQuantityAccumulated>");
			if (item.getName() != null)
			{
				sb.append("<Name>" + item.getName() + "</Name>");
			}
			sb.append("<ProductItemId>" + String.valueOf(item.getProductItemId()) + "</ProductItemId>");
			sb.append("<Quantity>" + (item.getQuantity() == null ? "null" : String.format(Locale.US,"%f",item.getQuantity())) + "</Quantity>");
			sb.append("<SubscriptionId>" + String.valueOf(item.getSubscriptionId()) + "</SubscriptionId>");
			if (item.getUnitName() != null)
			{
				sb.append("<UnitName>" + item.getUnitName() + "</UnitName>");
			}
			sb.append("<ChangesHistory />");
			sb.append("</SubscriptionItem>");
		}
		sb.append("</ArrayOfSubscriptionItem>");
		return sb.toString();
	}
}
