package com.prirerio.android.sdk;

import com.prirerio.android.sdk.bean.TransactionType;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Both sets may be null until a setter or add method runs. The add methods first create an empty
 * HashSet. Duplicate entries are dropped by the set.
 */
public abstract class CLVirtualPay extends CLBasePayment {
    protected Set<CLVirtualScheme> virtualSchemes;
    protected Set<String> privateLabels;

    public CLVirtualPay(TransactionType transactionType) {
        this(transactionType, null);
    }

    public CLVirtualPay(TransactionType transactionType, Set<CLVirtualScheme> virtualSchemes) {
        this(transactionType, virtualSchemes, null);
    }

    public CLVirtualPay(TransactionType transactionType, Set<CLVirtualScheme> virtualSchemes, Set<String> privateLabels) {
        super(transactionType);
        this.virtualSchemes = virtualSchemes;
        this.privateLabels = privateLabels;
    }

    /** Return virtual scheme list for enable virtual scheme */
    public Set<CLVirtualScheme> getVirtualSchemes() {
        return virtualSchemes;
    }

    /** Parse virtual scheme list for enable specified virtual scheme in virtual account */
    public void setVirtualSchemes(Set<CLVirtualScheme> virtualSchemes) {
        // Stores the given set itself. Later add calls change it, so an unmodifiable set makes
        // them throw UnsupportedOperationException.
        this.virtualSchemes = virtualSchemes;
    }

    /** Return private label list */
    public Set<String> getPrivateLabels() {
        return privateLabels;
    }

    /** Parse private label list for enable virtual scheme that include private label info */
    public void setPrivateLabels(Set<String> privateLabels) {
        this.privateLabels = privateLabels;
    }

    /** Add virtual scheme for enable custom virtual scheme in virtual account */
    public void addVirtualScheme(CLVirtualScheme virtualScheme) {
        if (this.virtualSchemes == null) this.virtualSchemes = new HashSet<CLVirtualScheme>();

        this.virtualSchemes.add(virtualScheme);
    }

    /** Add virtual scheme list for enable multiple custom virtual scheme in virtual account */
    public void addVirtualScheme(Collection<CLVirtualScheme> virtualSchemes) {
        if (this.virtualSchemes == null) this.virtualSchemes = new HashSet<CLVirtualScheme>();

        // A null collection throws NullPointerException here, after the empty set has already been
        // created.
        this.virtualSchemes.addAll(virtualSchemes);
    }

    /** Add private label for virtual scheme that include private label in it */
    public void addPrivateLabel(String privateLabelCode) {
        if (this.privateLabels == null) this.privateLabels = new HashSet<String>();

        this.privateLabels.add(privateLabelCode);
    }

    /** Add private label list for multiple virtual scheme that include private label in it */
    public void addPrivateLabel(Collection<String> privateLabelCodes) {
        if (this.privateLabels == null) this.privateLabels = new HashSet<String>();

        // A null collection throws NullPointerException here too.
        this.privateLabels.addAll(privateLabelCodes);
    }
}
