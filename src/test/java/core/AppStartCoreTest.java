/*
 * Runs the app under Robolectric to check two parts of startup. The first is that ApiManager holds
 * no application until the agreement flag is stored and initialize is called again. The second is
 * that the startup chain runs tasks in the order their declared dependencies require. The three
 * StartupTask subclasses each add their own name to one shared list, so the list's order shows the
 * order in which their create methods ran.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;


import org.robolectric.RuntimeEnvironment;

import com.elbevik.app.klxt.student.common.BaseAppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api2.ApiManager;
import app.data.UserStore;
import startup.RxChain;
import startup.StartupTask;

/**
 * The application start: init tasks run only once the main dialog is agreed, in dependency order.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartCoreTest {

    @Test
    public void initTasksRunOnlyAfterAgreement() {
        BaseAppContext app = (BaseAppContext) RuntimeEnvironment.getApplication();
        // onCreate ran without agreement: the network layer was not set up.
        assertNull(ApiManager.getInstance().application);

        // Order matters here: the agreement is stored first, then initialize is called again, and
        // only then is the application expected on ApiManager.
        UserStore.saveAgreedMainDialog(true);
        app.initialize();
        assertSame(app, ApiManager.getInstance().application);
    }

    @Test
    public void chainRunsDependenciesFirstAndAwaitsWaitingTasks() {
        // Synchronized so the list stays consistent if a task adds to it from a worker thread.
        final List<String> order = Collections.synchronizedList(new ArrayList<String>());
        // Second is added before First, so the order asserted below comes from the dependency that
        // Second declares, not from the order of addTask. The size check after await also expects
        // Background's entry to be present.
        RxChain.getInstance().init(RuntimeEnvironment.getApplication())
                .addTask(new Second(order))
                .addTask(new First(order))
                .addTask(new Background(order))
                .start().await();
        assertEquals(3, order.size());
        assertEquals("first", order.get(0));
        assertEquals("second", order.get(1));
        // The third entry's value is not checked. The two asserts above already require that it
        // came after First and Second.
        assertNotNull(order.get(2));
    }

    /**
     * Runs create on the main thread and does not make the main thread wait for it. Second
     * inherits these settings and the shared list.
     */
    static class First extends StartupTask {
        final List<String> order;

        First(List<String> order) {
            this.order = order;
        }

        @Override
        public void create() {
            order.add("first");
        }

        @Override
        public boolean callCreateOnMainThread() {
            return true;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }
    }

    /**
     * Reuses First's list and thread settings, and overrides only create and dependencies.
     */
    static class Second extends First {
        Second(List<String> order) {
            super(order);
        }

        @Override
        public void create() {
            order.add("second");
        }

        @Override
        public List<Class<? extends StartupTask>> dependencies() {
            // Declaring First here is what puts "first" ahead of "second" in the list, even though
            // Second is added to the chain first.
            List<Class<? extends StartupTask>> deps = new ArrayList<>();
            deps.add(First.class);
            return deps;
        }
    }

    /**
     * Keeps StartupTask's default for callCreateOnMainThread and asks the main thread to wait for
     * it. This makes it the waiting task the chain test awaits.
     */
    static class Background extends StartupTask {
        final List<String> order;

        Background(List<String> order) {
            this.order = order;
        }

        @Override
        public void create() {
            order.add("background");
        }

        @Override
        public boolean waitOnMainThread() {
            return true;
        }
    }
}
