/*
 * Splits a domain list into batches for a batch engine, with one instance each for IPv4 and IPv6
 * held in a single instance. A lone leftover domain is sent instead to the matching single-domain
 * engine taken from QueryManager. The results are merged into one list that is never null.
 */
package com.calbedor.net.dns.querylist;

import com.calbedor.net.dns.bean.DNSDomain;
import com.calbedor.net.dns.query.QueryEngine;
import com.calbedor.net.dns.query.QueryManager;

import java.util.ArrayList;
import java.util.List;

public class ListQueryManager implements ListQueryListEngine {

    /**
     * Upper bound on domains sent in one batch request.
     */
    public static final int MAX_DOMAIN_COUNT = 8;

    private static final ListQueryManager QUERY_MANAGER = new ListQueryManager();

    private ListQueryListEngine mQueryEngine = new ListQueryEngineImpl();

    private ListQueryListEngine mQueryEngineIPV6 = new ListQueryIPV6EngineImpl();

    private ListQueryManager() {
    }

    public static ListQueryManager getInstance() {
        return QUERY_MANAGER;
    }

    @Override
    public List<DNSDomain> queryIP(List<String> domainList) {
        // The single-domain engine is read from QueryManager on every call, so an engine set there
        // later is picked up here.
        return batcheSelestDomain(mQueryEngine, QueryManager.getInstance().getQueryEngine(), domainList);
    }

    public List<DNSDomain> queryIPV6IP(List<String> domainList) {
        return batcheSelestDomain(mQueryEngineIPV6, QueryManager.getInstance().getQueryEngineIPV6(), domainList);
    }

    /**
     * Walks the list once, sending a batch each time eight names have gathered. For example, 17
     * domains make two batches of 8 and one single query, 10 domains make one batch of 8 and one
     * batch of 2, and 16 make two batches and nothing more. A null list returns an empty list, and
     * batches whose query returned null add nothing.
     */
    private List<DNSDomain> batcheSelestDomain(ListQueryListEngine listQueryEngine, QueryEngine queryEngine, List<String> domainList) {
        List<DNSDomain> dnsDomains = new ArrayList<>();
        if (domainList != null) {
            List<String> domainListTemp = new ArrayList<>();
            for (int i = 0; i < domainList.size(); i++) {
                domainListTemp.add(domainList.get(i));
                if (domainListTemp.size() == MAX_DOMAIN_COUNT) {
                    List<DNSDomain> dnsDomainTep = listQueryEngine.queryIP(domainListTemp);
                    if (dnsDomainTep != null) {
                        dnsDomains.addAll(dnsDomainTep);
                    }
                    // Clearing the reused list is safe only because the engine has finished with
                    // it once queryIP returns.
                    domainListTemp.clear();
                }
            }
            // A remainder of two to seven names still goes out as one batch.
            if (domainListTemp.size() > 1) {
                List<DNSDomain> dnsDomainTep = listQueryEngine.queryIP(domainListTemp);
                if (dnsDomainTep != null) {
                    dnsDomains.addAll(dnsDomainTep);
                }
            }
            // A single leftover domain goes through the single-domain engine
            if (domainListTemp.size() == 1) {
                DNSDomain dnsDomainTep = queryEngine.queryIP(domainListTemp.get(0));
                if (dnsDomainTep != null) {
                    dnsDomains.add(dnsDomainTep);
                }
            }
        }
        return dnsDomains;
    }

}
