package alice.util;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 Generic automaton.<br>
 Each state is a method of the subclass, looked up by name and invoked
 repeatedly until the state becomes "end".
 */

public abstract class Automaton implements Serializable, Runnable{
    protected String state = "boot";
    protected Object[] arguments = null;
    protected Class<?>[] argType;

    public Automaton(){
        try{
            argType = new Class<?>[]{Class.forName("[Ljava.lang.Object;")};
        } catch (Exception exc){}
    }

    protected void become(String state){
        if (!this.state.equals("end")){
            this.state = state;
            arguments = null;
        }
    }

    protected void become(String state, Object[] arguments){
        if (!this.state.equals("end")){
            this.state = state;
            this.arguments = arguments;
        }
    }

    public void end(){}

    public void error(){
        become("end");
    }

    public void idle(){
        try{
            wait();
        } catch (Exception exc){}
    }

    @Override
    public void run(){
        while (true){
            try{
                while (!state.equals("end")){
                    if (arguments == null){
                        Method fsm_state = getClass().getDeclaredMethod(state);
                        fsm_state.invoke(this);
                    } else {
                        Method fsm_state = getClass().getDeclaredMethod(state, argType);
                                fsm_state.invoke(this,arguments);
                    }
                }
                end();
                return;
            }
            catch (Exception exc){
                exc.printStackTrace();
                error();
            }
        }
    }

    public abstract void boot();
}
