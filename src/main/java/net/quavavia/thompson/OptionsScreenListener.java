package net.quavavia.thompson;

/**
 * Receives the play and exit clicks from the options screen.
 */
public interface OptionsScreenListener {


    /** Called when the user clicks on the play button.
     */
    public void play();

    /** Called when the user clicks on the exit button.
     */
    public void exit();

}
