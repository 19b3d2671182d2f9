// Stand-in for the telecom pay SDK's exit callback, which is not part of this project.
package cn.egame.terminal.paysdk;

public interface EgameExitListener {

    void exit();

    void cancel();
}
