// Stand-in for the Xprinter SDK (net.posprinter, not served): the outcome callback
// of a binder call, run on the main thread.
package net.posprinter.posprinterface;

public interface UiExecute {
    void onsucess();

    void onfailed();
}
